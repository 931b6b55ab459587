/*
 * Immutable snapshot of app-wide settings and navigation data, where every field has a default so
 * an empty constructor gives a usable baseline. Reducer objects derive new snapshots with copy,
 * changing only the status.
 */
package app.di

import app.localization.LocalizationSettings
import app.menu.ContentItem
import tv.accedo.elevate.domain.model.cms.SubNavigationRoute
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries

data class ApplicationState(
    val localeCode: String = "",
    val applicationStatus: ApplicationStatus = ApplicationStatus.NO_OP,
    val theme: Map<String, Int> = emptyMap(),
    val localization: LocalizationSettings = LocalizationSettings.Default,
    val startingNavigationMenu: ContentItem? = null,
    val subNavigationRoutes: List<SubNavigationRoute> = emptyList(),
    val navigationMenus: List<ContentItem> = emptyList(),
    val bottomNavigationMenus: List<ContentItem> = emptyList(),
    val searchEnabled: Boolean = true,
    val recommendationsEnabled:Boolean = true,
    val minRequiredVersionAndroid:String = "",
    val storeUrlAndroid:String = "",
    val sideLoadDialogDismissible : Boolean = true,
    val specialPagesEntries: SpecialPagesEntries = SpecialPagesEntries(),
    val blockVPNConnection:Boolean = false,
    val vpnErrorBarDisableAfter: Long = 10
) {
    companion object {
        /**
         * Shared baseline: empty locale code, NO_OP status, search and recommendations enabled,
         * VPN blocking off and vpnErrorBarDisableAfter set to 10.
         */
        val DEFAULT = ApplicationState()
    }
}
