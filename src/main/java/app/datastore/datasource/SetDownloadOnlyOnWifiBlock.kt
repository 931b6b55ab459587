/*
 * Suspend function object that, when invoked, writes downloadOnlyOnWifi under downloadOnlyWifiKey
 * in the given MutablePreferences, replacing any earlier value.
 */
package app.datastore.datasource

import androidx.datastore.preferences.core.MutablePreferences
import app.datastore.datasource.UserAppPreferencesDataSourceImpl.Companion.downloadOnlyWifiKey

internal class SetDownloadOnlyOnWifiBlock(private val downloadOnlyOnWifi: Boolean) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(mutablePrefs: MutablePreferences) {
        mutablePrefs[downloadOnlyWifiKey] = downloadOnlyOnWifi
    }
}
