/*
 * Suspending preferences transform that writes the captured string under the interface language
 * key, overwriting any value already stored there.
 */
package app.datastore.datasource

import androidx.datastore.preferences.core.MutablePreferences

internal class SetInterfaceLanguageLambda(
    private val value: String
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[SessionPreferenceDataSourceImpl.interfaceLanguageKey] = value
    }
}
