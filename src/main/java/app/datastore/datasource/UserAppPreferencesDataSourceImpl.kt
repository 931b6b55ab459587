/*
 * Persists a few user settings in a Preferences DataStore and exposes each one as a flow. Every
 * value flow reads dataStore.data, replaces a read IOException with empty preferences, and maps
 * one key to its value or a default. Setters write through dataStore.edit. The synchronous getters
 * block the calling thread until the first emitted value. preferences merges the locale and Wi-Fi
 * flows into one object.
 */
package app.datastore.datasource

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.repository.UserAppPreferencesDataSource
import content.ContentRepository
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import tv.accedo.elevate.domain.model.ApplicationPreferences

class UserAppPreferencesDataSourceImpl(val dataStore: DataStore<Preferences>) : UserAppPreferencesDataSource, ContentRepository {
    val localeCodeFlow: Flow<String> = dataStore.data
        .catch { exception ->
            // dataStore.data throws an IOException when an error is encountered when reading data
            if (exception is IOException) {
                exception.printStackTrace()
                // Emitting empty preferences makes the key lookup below miss, so the collector
                // gets the default instead of an error. Any other exception is rethrown to the
                // collector.
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map {
            it[localeKey] ?: ""
        }

    val downloadOnlyOnWifiFlow: Flow<Boolean> = dataStore.data
        .catch { exception ->
            // dataStore.data throws an IOException when an error is encountered when reading data
            if (exception is IOException) {
                exception.printStackTrace()
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map {
            // A missing flag reads as true, so downloads wait for Wi-Fi until a value has been
            // stored.
            it[downloadOnlyWifiKey] ?: true
        }

    val muidFlow: Flow<String> = dataStore.data
        .catch { exception ->
            // dataStore.data throws an IOException when an error is encountered when reading data
            if (exception is IOException) {
                exception.printStackTrace()
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map {
            it[muidKey] ?: ""
        }

    val isSubscribedFlow: Flow<Boolean> = dataStore.data
        .catch { exception ->
            // dataStore.data throws an IOException when an error is encountered when reading data
            if (exception is IOException) {
                exception.printStackTrace()
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map {
            // With no stored value, or after a failed read, the user counts as not subscribed.
            it[isSubscribedKey] ?: false
        }

    /** The locale code and the Wi-Fi-only flag together, as they change. */
    override val preferences: Flow<ApplicationPreferences> =
        combine(localeCodeFlow, downloadOnlyOnWifiFlow) { localeCode, downloadOnlyOnWifi ->
            ApplicationPreferences(localeCode = localeCode, downloadOnlyOnWifi = downloadOnlyOnWifi)
        }

    override suspend fun setDownloadOverWifi(downloadOverWifi: Boolean) {
        // This setter and updateDownloadOnlyOnWifi pass their argument to the same edit block
        // type, so both write the same way.
        dataStore.edit(SetDownloadOnlyOnWifiBlock(downloadOverWifi))
    }

    fun getLocaleCode(): String {
       // runBlocking holds the calling thread until DataStore delivers its current snapshot.
       // first() then stops collecting, so each call is a one-off read.
       return runBlocking {
           localeCodeFlow.first()
       }
    }

    override suspend fun setMuid(muid: String) {
        dataStore.edit { preferences ->
            preferences[muidKey] = muid
        }
    }

    override fun getMuid(): String {
       return runBlocking {
           muidFlow.first()
       }
    }

    override fun isUserSubscribed(): Boolean {
        return runBlocking {
            isSubscribedFlow.first()
        }
    }

    override suspend fun setIsUserSubscribed(isUserSubscribed: Boolean) {
        dataStore.edit(SetIsUserSubscribedBlock(isUserSubscribed))
    }

    /** Stores whether downloads wait for Wi-Fi. */
    suspend fun updateDownloadOnlyOnWifi(downloadOnlyOnWifi: Boolean) {
        dataStore.edit(SetDownloadOnlyOnWifiBlock(downloadOnlyOnWifi))
    }

    override suspend fun clear() {
        // Removes every key in this DataStore, not only the ones declared below. Afterwards each
        // flow emits its default.
        dataStore.edit { preferences ->
            preferences.clear()
        }
    }

    companion object {
        /**
         * These strings are the stored key names. Changing one leaves values saved under the old
         * name unread.
         */
        val localeKey = stringPreferencesKey("pref_locale")
        val downloadOnlyWifiKey = booleanPreferencesKey("pref_download_only_wifi")
        val muidKey = stringPreferencesKey("dev_muid")
        val isSubscribedKey = booleanPreferencesKey("is_subscribed")
    }
}
