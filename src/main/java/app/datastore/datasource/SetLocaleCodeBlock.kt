/*
 * Suspend function object that writes localeCode, as given and unchecked, under localeKey in the
 * MutablePreferences it receives, replacing any earlier value.
 */
package app.datastore.datasource

import androidx.datastore.preferences.core.MutablePreferences
import app.datastore.datasource.UserAppPreferencesDataSourceImpl.Companion.localeKey

internal class SetLocaleCodeBlock(private val localeCode: String) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(mutablePrefs: MutablePreferences) {
        mutablePrefs[localeKey] = localeCode
    }
}
