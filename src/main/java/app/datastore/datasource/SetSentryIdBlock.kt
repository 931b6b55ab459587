/*
 * Suspend function object that writes sentryId under the sentryIdKey of
 * SessionPreferenceDataSourceImpl in the MutablePreferences it receives, replacing the old value.
 */
package app.datastore.datasource

import androidx.datastore.preferences.core.MutablePreferences
import app.datastore.datasource.SessionPreferenceDataSourceImpl.Companion.sentryIdKey

internal class SetSentryIdBlock(private val sentryId: String) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(mutablePrefs: MutablePreferences) {
        mutablePrefs[sentryIdKey] = sentryId
    }
}
