/*
 * Builds the profile screen state from the available locales and saved preferences, choosing which
 * locale shows as selected.
 */
package app.profile

import tv.accedo.elevate.domain.model.ApplicationPreferences
import tv.accedo.elevate.domain.model.cms.LocaleData

internal class ProfileDataCombiner(
    private val localeList: List<LocaleData>,
    private val preferences: ApplicationPreferences,
) {
    /**
     * Picks the first locale whose code matches the saved one; with list [en, fr] and saved code
     * fr, fr is chosen. An unknown code falls back to the first locale, and an empty list gives a
     * LocaleData built from empty strings.
     */
    fun combine(): ProfileState {
        return localeList
            .find { it.code == preferences.localeCode }
            ?.let {
                ProfileState(
                    availableLocales = localeList,
                    selectedLocale = it,
                    isDownloadOnlyOnWifi = preferences.downloadOnlyOnWifi,
                )
            } ?: ProfileState(
            availableLocales = localeList,
            selectedLocale = localeList.firstOrNull() ?: LocaleData("", ""),
            isDownloadOnlyOnWifi = preferences.downloadOnlyOnWifi,
        )
    }
}
