package app.control.model

import kotlinx.serialization.Serializable

/**
 * The CMS metadata answer (GET metadata/): application texts and settings, the ids of the CMS
 * entries to load (theme, localization, routes, menu, pages), subscription options and country
 * codes as JSON text, and the addresses and keys of the catalogue, search and image services.
 * Every key is optional.
 */
@Serializable
data class ApplicationConfigurationResponse(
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
    val defaultLocaleCode: String = "",
    val themeEntryId: String = "",
    val localizationEntryId: String = "",
    val routesEntryId: String = "",
    val menuEntryId: String = "",
    val entitledPageId: String = "",
    val entitledMenuPageId: String = "",
    val specialPagesEntryId: String = "",
    val subscriptionOptionsJson: String = "{}",
    val countryCodes: String = "[]",
    val errorStatus: String = "",
    val pageUnavailableErrorText: String = "",
    val pageNotFoundErrorText: String = "",
    val invalidPageIdErrorText: String = "",
    val pageGenericErrorText: String = "",
    val loginLogoTitle: String = "",
    val loginLogoTagline: String = "",
    val loginLogoIconName: String = "",
    val requestExpiryTime: String = "",
    val loginTimeoutSeconds: Int = 0,
    val tokenExpiryBuffer: String = "",
    val apiLatency: String = "",
    val successPath: String = "",
    val tvodPath: String = "",
    val pgMessageUrl: String = "",
    val splashLogoPath: String = "",
    val splashIconPath: String = "",
    val uxTitle: String = "",
    val uxLogoPath: String = "",
    val isExternalUser: Boolean = false,
    val countryIsoCode3: String = "",
    val signupKey: String = "",
    val ovpEndpoint: String = "",
    val brightcoveAccountId: String = "",
    val brightcovePolicyKey: String = "",
    val jumpTvEndpointUrl: String = "",
    val jumpTvAppKey: String = "",
    val imageResizerServiceUrl: String = "",
    val epgUrl: String = "",
)
