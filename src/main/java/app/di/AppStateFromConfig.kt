/*
 * Builds the application state from a loaded CMS configuration plus values computed beforehand:
 * invoking it returns a copy of the incoming state with status, theme, localization, navigation
 * and flag fields replaced. The status is read from the shared Ref when invoked, not when
 * constructed, so whatever was stored in that Ref last before invocation is what the state gets.
 */
package app.di

import app.localization.LocalizationSettings
import app.localization.toLayoutDirection
import app.menu.ContentItem
import kotlin.jvm.internal.Ref
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.cms.SubNavigationRoute

class AppStateFromConfig(
    private val statusRef: Ref.ObjectRef<ApplicationStatus>,
    private val configuration: ApplicationConfiguration,
    private val subscriptionTier: ContentItem,
    private val pendingItems: ArrayList<SubNavigationRoute>,
    private val availableItems: ArrayList<ContentItem>,
    private val showBanner: Boolean,
    private val showSplash: Boolean,
    private val regionCode: String,
    private val languageCode: String,
    private val offlineMode: Boolean,
    private val debugMode: Boolean,
    private val timestamp: Long,
) : Function1<ApplicationState, ApplicationState> {
    override fun invoke(
        state: ApplicationState
    ): ApplicationState {
        // Fields not listed keep their incoming values. The layout direction passes through its
        // enum name and toLayoutDirection. Mapping is by this call, not by parameter names:
        // showBanner fills searchEnabled, showSplash recommendationsEnabled, regionCode
        // minRequiredVersionAndroid, languageCode storeUrlAndroid, offlineMode
        // sideLoadDialogDismissible, debugMode blockVPNConnection and timestamp
        // vpnErrorBarDisableAfter.
        return state.copy(
            applicationStatus = statusRef.element,
            theme = configuration.colorPalette,
            localization = LocalizationSettings(configuration.localization.layoutDirection.name.toLayoutDirection(), configuration.localization.strings),
            startingNavigationMenu = subscriptionTier,
            subNavigationRoutes = pendingItems,
            navigationMenus = availableItems,
            searchEnabled = showBanner,
            recommendationsEnabled = showSplash,
            minRequiredVersionAndroid = regionCode,
            storeUrlAndroid = languageCode,
            sideLoadDialogDismissible = offlineMode,
            specialPagesEntries = configuration.specialPagesEntries,
            blockVPNConnection = debugMode,
            vpnErrorBarDisableAfter = timestamp
        )
    }
}
