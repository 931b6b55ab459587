/*
 * Immutable state for the profile settings with a default for every field; Default is one shared
 * instance built from those defaults, and changes go through copy.
 */
package app.profile

import tv.accedo.elevate.domain.model.cms.LocaleData

data class ProfileState(
    val isLoading: Boolean = false,
    val isLoggedOut: Boolean = false,
    val error: String? = null,
    val selectedLocale: LocaleData = LocaleData("", ""),
    val availableLocales: List<LocaleData> = emptyList(),
    val isDownloadOnlyOnWifi: Boolean = false
) {
    companion object {
        val Default = ProfileState()
    }
}
