/*
 * Keeps eight session strings in a preferences DataStore, each under its own key. Each one can be
 * read as a Flow or through a suspend getter, and the setters write them back through
 * DataStore.edit. The flows and the getters share one rule: a key that was never written reads as
 * the empty string, so callers cannot tell unset from deliberately blank.
 */
package app.datastore.datasource

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The session details kept for the middleware's session calls (app and OS version, device type,
 * interface language, last seen, region, Sentry id, session UUID), in the app preferences store.
 * A value never stored reads as "".
 */
class SessionPreferenceDataSourceImpl(val preferencesDataStore: DataStore<Preferences>) {
    /**
     * Every flow is built on the store's single data stream, mapping each Preferences snapshot to
     * the key's value, or "" when it is absent. DataStore emits a new snapshot on any edit, so
     * writing one key makes every collected flow here emit again, often with an unchanged string.
     */
    private fun flowOf(key: Preferences.Key<String>): Flow<String> =
        preferencesDataStore.data.map { it[key] ?: "" }

    /**
     * Built once at construction, after the constructor property and the companion keys exist. The
     * flows are cold, so nothing is read until a collector subscribes.
     */
    val appVersionFlow = flowOf(appVersionKey)
    val deviceOsVersionFlow = flowOf(deviceOsVersionKey)
    val deviceTypeFlow = flowOf(deviceTypeKey)
    val interfaceLanguageFlow = flowOf(interfaceLanguageKey)
    val lastSeenFlow = flowOf(lastSeenKey)
    val regionFlow = flowOf(regionKey)
    val sentryIdFlow = flowOf(sentryIdKey)
    val sessionUuidFlow = flowOf(sessionUuidKey)

    /**
     * Each getter hands withContext a block object bound to this instance, so the read runs on
     * Dispatchers.IO and the call returns whatever String that block yields.
     */
    suspend fun getAppVersion(): String = withContext(Dispatchers.IO, AppVersionLambda(this))
    suspend fun getDeviceOSVersion(): String = withContext(Dispatchers.IO, DeviceOSVersionLambda(this))
    suspend fun getDeviceType(): String = withContext(Dispatchers.IO, DeviceTypeLambda(this))
    suspend fun getInterfaceLanguage(): String = withContext(Dispatchers.IO, InterfaceLanguageLambda(this))
    suspend fun getLastSeen(): String = withContext(Dispatchers.IO, LastSeenLambda(this))
    suspend fun getRegion(): String = withContext(Dispatchers.IO, RegionLambda(this))
    suspend fun getSentryId(): String = withContext(Dispatchers.IO, SentryIdLambda(this))
    suspend fun getSessionUuid(): String = withContext(Dispatchers.IO, SessionUuidLambda(this))

    /**
     * Each setter passes a one-key transform to DataStore.edit, which applies it atomically and
     * suspends until the new preferences are persisted. If the write fails, edit throws and the
     * stored value stays as it was.
     */
    suspend fun setAppVersion(value: String) { preferencesDataStore.edit(SetAppVersionLambda(value)) }
    suspend fun setDeviceOSVersion(value: String) { preferencesDataStore.edit(SetDeviceOSVersionLambda(value)) }
    suspend fun setDeviceType(value: String) { preferencesDataStore.edit(SetDeviceTypeLambda(value)) }
    suspend fun setInterfaceLanguage(value: String) { preferencesDataStore.edit(SetInterfaceLanguageLambda(value)) }
    suspend fun setLastSeen(value: String) { preferencesDataStore.edit(SetLastSeenLambda(value)) }
    suspend fun setSentryId(value: String) { preferencesDataStore.edit(SetSentryIdBlock(value)) }
    suspend fun setSessionUuid(value: String) { preferencesDataStore.edit(SetSessionUuidBlock(value)) }

    /**
     * These strings are the names stored on disk: renaming one makes earlier values unreachable,
     * so they read as "" through the flows above.
     */
    companion object {
        val appVersionKey = stringPreferencesKey("app_version")
        val deviceOsVersionKey = stringPreferencesKey("device_os_version")
        val deviceTypeKey = stringPreferencesKey("device_type")
        val interfaceLanguageKey = stringPreferencesKey("interface_language")
        val lastSeenKey = stringPreferencesKey("last_seen")
        val regionKey = stringPreferencesKey("region")
        val sentryIdKey = stringPreferencesKey("sentry_id")
        val sessionUuidKey = stringPreferencesKey("session_uuid")
    }
}
