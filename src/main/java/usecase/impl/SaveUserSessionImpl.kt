package usecase.impl

import androidx.datastore.preferences.core.edit
import app.auth.MuidRepository
import app.datastore.datasource.SessionPreferenceDataSourceImpl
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
        val localeCode = sessionIdGenerator.preferences.localeCode
        val identifiers = SessionIdentifiers(localeCode)

        val sessionInfo =
            SessionInfo(
                "",
                "${deviceInfo.manufacturer} ${deviceInfo.model} ${deviceInfo.type}",
                deviceInfo.osVersion,
                identifiers.appInstallId,
                identifiers.deviceId,
                identifiers.sentryId,
                identifiers.sessionId,
                DateTimeUtils.now().toString(),
            )

        // Preferences are written before the remote save, so they persist even if saveSession
        // fails.
        saveInSharePref(sessionInfo)
        return sessionRepository.saveSession()
    }

    private suspend fun saveInSharePref(sessionInfo: SessionInfo) {
        // This cast throws ClassCastException unless dataSource is
        // SessionPreferenceDataSourceImpl, the type that exposes the store and keys.
        val dataStore = sessionPreferences.dataSource as SessionPreferenceDataSourceImpl
        // Each edit is a separate transaction, so a failure partway through leaves the earlier
        // keys written.
        dataStore.preferencesDataStore.edit { userPreferences ->
            userPreferences[
                dataStore.appVersionKey,
            ] = sessionInfo.appVersion
        }
        dataStore.preferencesDataStore.edit { userPreferences ->
            userPreferences[
                dataStore.deviceOsVersionKey,
            ] = sessionInfo.deviceOSVersion
        }
        dataStore.preferencesDataStore.edit { userPreferences ->
            userPreferences[
                dataStore.deviceTypeKey,
            ] = sessionInfo.deviceType
        }
        dataStore.preferencesDataStore.edit { userPreferences ->
            userPreferences[
                dataStore.lastSeenKey,
            ] = sessionInfo.lastSeen
        }
        dataStore.preferencesDataStore.edit { userPreferences ->
            userPreferences[
                dataStore.sentryIdKey,
            ] = sessionInfo.sentryId ?: ""
        }
        dataStore.preferencesDataStore.edit { userPreferences ->
            userPreferences[
                dataStore.interfaceLanguageKey,
            ] = sessionInfo.interfaceLanguage ?: ""
        }
    }
}
