package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.Localization
import tv.accedo.elevate.domain.model.login.CountryCode

/**
 * The app's configuration, loaded from the CMS at start-up and kept on disk between runs: CMS
 * metadata, theme colours, locales, menu, localization, routes and special pages, texts and
 * timings of the screens, and the addresses and keys of the video catalogue (ovp/brightcove*),
 * the recommendation service (jumpTv*) and the image resizer. Every field has a default, so
 * [EMPTY] and stored copies missing newer keys still decode. Timers are in seconds unless their
 * name says otherwise.
 */
@Serializable
data class ApplicationConfiguration(
    val applicationId: String = "",
    val navColor: String = "",
    val applicationName: String = "",
    val loginType: String = "",
    val navOrder: String = "",
    val filterRegion: String = "",
    val lang: String = "",
    val countryCode: String = "",
    val filterTags: String = "",
    val filterEntities: String = "",
    val filterAssetTypes: String = "",
    val springApiUrl: String = "",
    val colorPalette: Map<String, Int> = emptyMap(),
    val locales: List<LocaleData> = emptyList(),
    val entitledMenuPageId: String = "",
    val entitledPageId: String = "",
    val menu: List<TopNavigationMenu> = emptyList(),
    val localization: Localization = Localization.EMPTY,
    val routes: List<SubNavigationRoute> = emptyList(),
    val errorStatus: String = "",
    val pageUnavailableErrorText: String = "",
    val pageNotFoundErrorText: String = "",
    val invalidPageIdErrorText: String = "",
    val pageGenericErrorText: String = "",
    val countryCodes: List<CountryCode> = emptyList(),
    val loginLogoTitle: String = "",
    val loginLogoTagline: String = "",
    val loginLogoIconName: String = "",
    val requestExpiryTime: String = "",
    val loginTimeoutMillis: Int = 0,
    val tokenExpiryBuffer: String = "",
    val apiLatency: String = "",
    val successPath: String = "",
    val tvodPath: String = "",
    val pgMessageUrl: String = "",
    val specialPagesEntries: SpecialPagesEntries = SpecialPagesEntries(),
    val splashLogoPath: String = "",
    val splashIconPath: String = "",
    val uxTitle: String = "",
    val uxLogoPath: String = "",
    val androidSubscriptionPlansScreen: SubscriptionOptions = SubscriptionOptions(),
    val isExternalUser: Boolean = false,
    val countryIsoCode3: String = "",
    val signupKey: String = "",
    val ovpEndpoint: String = "",
    val ovpPageSize: Int = 20,
    val brightcoveAccountId: String = "",
    val brightcovePolicyKey: String = "",
    val deliveryRuleId: String = "",
    val jumpTvEndpointUrl: String = "",
    val jumpTvAppKey: String = "",
    val imageResizerServiceUrl: String = "",
    val epgUrl: String = "",
    val searchMinimumLetterThreshold: Int = 3,
    val searchInvokeTimeoutMillis: Long = 500L,
    val timeoutForRefreshingHomepage: Long = 0L,
    val resendOTPTimer: Int = 60,
    val googleImaCustomVast: String = "",
    val cuePointsFallback: String = "",
    val storeUrlAndroid: String = "",
    val timeDelayToShowSkipIntro: Int = 0,
    val skipIntroDisplayInterval: Int = 0,
    val skipNextEpisodeCountdownTimer: Int = 0,
    val skipNextEpisodeCountDownDelay: Int = 0,
) {
    companion object {
        /**
         * The configuration before anything was loaded.
         */
        val EMPTY = ApplicationConfiguration()
    }
}
