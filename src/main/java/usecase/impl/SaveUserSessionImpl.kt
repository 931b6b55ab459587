/*
 * Builds a session description from device details and the stored locale code, then writes its
 * fields to a preferences DataStore. Only after that does it ask the session repository to save
 * the session, and it returns that result. saveInSharePref finishes before saveSession starts
 * because both run in order in one suspend call.
 */
package usecase.impl

import androidx.datastore.preferences.core.edit
import app.auth.MuidRepository
import app.datastore.datasource.SessionPreferenceDataSourceImpl
import app.identity.SessionIdGenerator
import app.util.DateTimeUtils
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.muid.SessionInfo
import tv.accedo.elevate.domain.model.muid.SessionResponse
import session.SaveUserSessionUseCase

class SaveUserSessionImpl(
    private val sessionRepository: MuidRepository,
    private val deviceInfo: DeviceInfo,
    private val sessionIdGenerator: SessionIdGenerator,
    private val sessionPreferences: SessionPreferenceRepository,
) : SaveUserSessionUseCase {
    override suspend fun saveUserSession(): Result<SessionResponse> {
        val localeCode = sessionIdGenerator.preferences.getLocaleCode()

        // deviceType joins manufacturer, model and type with single spaces, so "A", "B" and "C"
        // give "A B C". lastSeen is the string form of DateTimeUtils.now().
        val sessionInfo =
            SessionInfo(
                sessionUuid = "",
                deviceType = "${deviceInfo.manufacturer} ${deviceInfo.model} ${deviceInfo.type}",
                deviceOSVersion = deviceInfo.osVersion,
                appVersion = "",
                interfaceLanguage = localeCode,
                lastSeen = DateTimeUtils.now().toString(),
            )

        saveInSharePref(sessionInfo)
        return sessionRepository.saveSession()
    }

    private suspend fun saveInSharePref(sessionInfo: SessionInfo) {
        // The cast throws ClassCastException if the data source is any other type.
        val dataStore = sessionPreferences.dataSource as SessionPreferenceDataSourceImpl
        // Each field gets its own edit transaction, so a failure partway keeps the earlier fields
        // and skips the later ones.
        dataStore.preferencesDataStore.edit { userPreferences ->
            userPreferences[
                SessionPreferenceDataSourceImpl.appVersionKey,
            ] = sessionInfo.appVersion
        }
        dataStore.preferencesDataStore.edit { userPreferences ->
            userPreferences[
                SessionPreferenceDataSourceImpl.deviceOsVersionKey,
            ] = sessionInfo.deviceOSVersion
        }
        dataStore.preferencesDataStore.edit { userPreferences ->
            userPreferences[
                SessionPreferenceDataSourceImpl.deviceTypeKey,
            ] = sessionInfo.deviceType
        }
        dataStore.preferencesDataStore.edit { userPreferences ->
            userPreferences[
                SessionPreferenceDataSourceImpl.lastSeenKey,
            ] = sessionInfo.lastSeen
        }
        // A null sentryId or interfaceLanguage is stored as an empty string.
        dataStore.preferencesDataStore.edit { userPreferences ->
            userPreferences[
                SessionPreferenceDataSourceImpl.sentryIdKey,
            ] = sessionInfo.sentryId ?: ""
        }
        dataStore.preferencesDataStore.edit { userPreferences ->
            userPreferences[
                SessionPreferenceDataSourceImpl.interfaceLanguageKey,
            ] = sessionInfo.interfaceLanguage ?: ""
        }
    }
}
