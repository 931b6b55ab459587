/*
 * Suspend function object that writes sessionUuid under the sessionUuidKey of
 * SessionPreferenceDataSourceImpl in the MutablePreferences it receives, replacing the old value.
 */
package app.datastore.datasource

import androidx.datastore.preferences.core.MutablePreferences
import app.datastore.datasource.SessionPreferenceDataSourceImpl.Companion.sessionUuidKey

internal class SetSessionUuidBlock(private val sessionUuid: String) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(mutablePrefs: MutablePreferences) {
        mutablePrefs[sessionUuidKey] = sessionUuid
    }
}
