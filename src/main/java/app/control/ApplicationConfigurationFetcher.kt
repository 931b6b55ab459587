/*
 * Builds the app's startup ApplicationConfiguration from the repository's configuration response
 * and several follow-up fetches, then writes it to the configuration cache. The locale is settled
 * first, because every later CMS request is made with a LocaleQuery built from it. Theme,
 * localization, routes and menu run as async jobs in the caller's scope, while the entitled page
 * is fetched on the current coroutine. The menu is then merged with that page, and the remaining
 * pieces are awaited only when the result object is built. Any non-cancellation failure along this
 * path ends in the cached value instead.
 */
package app.control

import androidx.datastore.preferences.core.edit
import app.control.model.ApplicationConfigurationResponse
import app.datastore.datasource.SetLocaleCodeBlock
import app.datastore.datasource.UpdateCacheLambda
import app.locale.LocaleQuery
import app.serialization.JsonDecoder
import app.util.DateTimeUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import tv.accedo.elevate.domain.model.Localization
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.EntitledPage
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries
import tv.accedo.elevate.domain.model.cms.SubscriptionOptions
import tv.accedo.elevate.domain.model.login.CountryCodeList

/**
 * Fetches all app-startup configurations (theme, locale, menu, localization, etc.) in parallel
 * via coroutines, stores the default locale when none is saved yet, and persists the result to the
 * DataStore cache. On failure, returns the cached configuration instead.
 */
internal class ApplicationConfigurationFetcher(private val repository: ControlRepositoryImpl) {

    // Fetches startup config in parallel: theme, locale, menu, localization, routes — then persists and returns it.
    suspend fun fetch(scope: CoroutineScope): ApplicationConfiguration {
        return try {
            // A failed configuration request does not abort here. A default-constructed response
            // is used, so the later fetches run with whatever entry ids that default holds.
            val response = repository.awaitConfiguration().getOrElse { ApplicationConfigurationResponse() }

            val ds = repository.settingsStore
            // Only the first emitted stored value is read. When it is empty, the response's
            // default locale is persisted and used, so later launches take the else branch.
            val savedLocale = ds.localeCodeFlow.first()
            val localeCode = if (savedLocale.isEmpty()) {
                ds.dataStore.edit(SetLocaleCodeBlock(response.defaultLocaleCode))
                response.defaultLocaleCode
            } else {
                savedLocale
            }

            // Locales are fetched sequentially before the parallel jobs start, and a failed result
            // becomes an empty list.
            val locales = repository.fetchLocales().getOrNull() ?: emptyList()

            val localeQuery = LocaleQuery(localeCode)
            // Each async job turns a failed Result into an empty fallback. A missing theme,
            // localization, routes or menu therefore degrades the configuration instead of failing
            // it.
            val theme = scope.async { repository.fetchTheme(response.themeEntryId, localeQuery).getOrNull() ?: emptyMap() }
            val localization = scope.async { repository.fetchLocalization(response.localizationEntryId, localeQuery).getOrNull() ?: Localization.EMPTY }
            val routes = scope.async { repository.fetchRoutes(response.routesEntryId, localeQuery).getOrNull() ?: emptyList() }
            val menu = scope.async { repository.fetchMenu(response.menuEntryId, localeQuery).getOrElse { emptyList() } }
            // This runs on the current coroutine while the four async jobs proceed, so its latency
            // overlaps theirs.
            val page = repository.getPage(response.entitledPageId, localeQuery).getOrNull() ?: Page.EMPTY

            // The menu is awaited early because the entitled-page merge below needs its entries.
            var entries = menu.await()

            // The merge is skipped when the entitled page could not be fetched. In that case the
            // menu entries are kept exactly as returned.
            if (page != Page.EMPTY) {
                entries = entries.map {
                    // Only entries whose page id equals entitledMenuPageId get the EntitledPage
                    // attached. For example, with three entries where only the second matches,
                    // only the second is copied and the other two pass through unchanged.
                    if (it.page.id == response.entitledMenuPageId) {
                        it.copy(
                            page = it.page.copy(
                                entitledPage = EntitledPage(
                                    page.id,
                                    page.title,
                                    page.template,
                                    page.contentText,
                                    page.containerList,
                                    page.colorsMap
                                )
                            )
                        )
                    } else {
                        it
                    }
                }
            }

            // The special-pages entry is fetched, stringified and reparsed into a JsonElement
            // before decoding. A fetch or parse error here jumps to the catch and returns the
            // cached configuration.
            val jsonElement = JsonDecoder.json.parseToJsonElement(DateTimeUtils.fetchJsonEntry(repository.publishService, repository.appContext, response.specialPagesEntryId, null).toString())
            val specialPages = JsonDecoder.json.decodeFromJsonElement(SpecialPagesEntries.serializer(), jsonElement)
            // Subscription options arrive as a raw JSON string inside the response. A malformed
            // string also falls through to the cached value.
            val subElement = JsonDecoder.json.parseToJsonElement(response.subscriptionOptionsJson)
            val subscription = JsonDecoder.json.decodeFromJsonElement(SubscriptionOptions.serializer(), subElement)

            // Theme, localization and routes are awaited inside the argument list, so this is
            // where their jobs are joined. The countryCodes string is wrapped as "{list:<value>}"
            // so it decodes as a CountryCodeList. loginTimeoutMillis converts seconds to
            // milliseconds, for example 30 becomes 30000.
            val result = ApplicationConfiguration(
                response.applicationId,
                response.navColor,
                response.applicationName,
                response.loginType,
                response.navOrder,
                response.filterRegion,
                response.lang,
                response.countryCode,
                response.filterTags,
                response.filterEntities,
                response.filterAssetTypes,
                response.springApiUrl,
                theme.await(),
                locales,
                response.entitledMenuPageId,
                response.entitledPageId,
                entries,
                localization.await(),
                routes.await(),
                errorStatus = response.errorStatus,
                pageUnavailableErrorText = response.pageUnavailableErrorText,
                pageNotFoundErrorText = response.pageNotFoundErrorText,
                invalidPageIdErrorText = response.invalidPageIdErrorText,
                pageGenericErrorText = response.pageGenericErrorText,
                countryCodes = JsonDecoder.json.decodeFromString(
                    CountryCodeList.serializer(),
                    "{list:${response.countryCodes}}"
                ).list,
                loginLogoTitle = response.loginLogoTitle,
                loginLogoTagline = response.loginLogoTagline,
                loginLogoIconName = response.loginLogoIconName,
                requestExpiryTime = response.requestExpiryTime,
                loginTimeoutMillis = response.loginTimeoutSeconds * 1000,
                tokenExpiryBuffer = response.tokenExpiryBuffer,
                apiLatency = response.apiLatency,
                successPath = response.successPath,
                tvodPath = response.tvodPath,
                pgMessageUrl = response.pgMessageUrl,
                specialPagesEntries = specialPages,
                splashLogoPath = response.splashLogoPath,
                splashIconPath = response.splashIconPath,
                uxTitle = response.uxTitle,
                uxLogoPath = response.uxLogoPath,
                androidSubscriptionPlansScreen = subscription,
                isExternalUser = response.isExternalUser,
                countryIsoCode3 = response.countryIsoCode3,
                signupKey = response.signupKey,
                ovpEndpoint = response.ovpEndpoint,
                brightcoveAccountId = response.brightcoveAccountId,
                brightcovePolicyKey = response.brightcovePolicyKey,
                jumpTvEndpointUrl = response.jumpTvEndpointUrl,
                jumpTvAppKey = response.jumpTvAppKey,
                imageResizerServiceUrl = response.imageResizerServiceUrl,
                epgUrl = response.epgUrl,
                deliveryRuleId = response.deliveryRuleId,
                ovpPageSize = response.ovpPageSize,
                searchMinimumLetterThreshold = response.searchMinimumLetterThreshold,
                searchInvokeTimeoutMillis = response.searchInvokeTimeoutMillis,
                timeoutForRefreshingHomepage = response.timeoutForRefreshingHomepage,
                resendOTPTimer = response.resendOTPTimer,
                googleImaCustomVast = response.googleImaCustomVast,
                cuePointsFallback = response.cuePointsFallback,
                storeUrlAndroid = response.storeUrlAndroid,
                timeDelayToShowSkipIntro = response.timeDelayToShowSkipIntro,
                skipIntroDisplayInterval = response.skipIntroDisplayInterval,
                skipNextEpisodeCountdownTimer = response.skipNextEpisodeCountdownTimer,
                skipNextEpisodeCountDownDelay = response.skipNextEpisodeCountDownDelay,
            )

            // The result is persisted only after the whole object has been built, so a failure
            // earlier never writes a partial configuration.
            repository.applicationConfigurationDataSource.dataStore
                .updateData(
                    UpdateCacheLambda(result)
                )
            result
        } catch (e: Throwable) {
            // Cancellation is rethrown so the caller's scope cancellation still propagates instead
            // of being turned into a cached result.
            if (e is CancellationException) throw e
            // Every other failure returns the current in-memory value of the configuration flow,
            // without retrying.
            repository.applicationConfigurationDataSource.configFlow.value
        }
    }
}
