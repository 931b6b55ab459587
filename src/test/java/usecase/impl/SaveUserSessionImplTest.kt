/*
 * Runs SaveUserSessionImpl against two real Preferences DataStores in a temporary folder: one
 * holds the app's locale and one the session details. A MuidRepository fake inspects the session
 * store inside saveSession. The test expects the details to be written under their own keys before
 * saveSession is called, and the session id from the response to be returned.
 */
package usecase.impl

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import app.auth.MuidRepository
import app.datastore.datasource.SessionPreferenceDataSourceImpl
import app.datastore.datasource.UserAppPreferencesDataSourceImpl
import app.identity.SessionIdGenerator
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.device.DeviceType
import tv.accedo.elevate.domain.model.muid.MuidResponse
import tv.accedo.elevate.domain.model.muid.SessionResponse

class SaveUserSessionImplTest {
    /**
     * Owns the DataStores' work; stop() cancels it before the files are removed.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * JUnit makes a new instance per test, so each test gets its own folder and files; DataStore
     * does not allow two active stores on one file in a process.
     */
    private val dir = Files.createTempDirectory("session").toFile()

    @After
    fun stop() {
        scope.cancel()
        dir.deleteRecursively()
    }

    @Test
    fun sessionDetailsAreStoredUnderTheirOwnKeysBeforeTheSessionIsSaved() = runBlocking {
        val appPrefs = PreferenceDataStoreFactory.create(scope = scope) { dir.resolve("app.preferences_pb") }
        // Set before the use case runs; the test expects this value to be stored as the interface
        // language.
        appPrefs.edit { it[UserAppPreferencesDataSourceImpl.localeKey] = "ar" }
        val sessionStore = PreferenceDataStoreFactory.create(scope = scope) { dir.resolve("session.preferences_pb") }
        var savedAfterWrite = false
        val muids = object : MuidRepository {
            override suspend fun createUserMuid(): Result<MuidResponse> = TODO()
            override suspend fun deleteMuid(): Result<Unit> = TODO()
            override suspend fun deleteMuidLocally(): Result<Unit> = TODO()
            override suspend fun updateUserMuid(): Result<MuidResponse> = TODO()
            override suspend fun saveSession(): Result<SessionResponse> {
                // Reads the store at the moment saveSession is called, so this is true only if the
                // language was written first.
                savedAfterWrite = sessionStore.data.first()[SessionPreferenceDataSourceImpl.interfaceLanguageKey] == "ar"
                return Result.success(SessionResponse("s-1"))
            }
        }
        // The stored device type is expected to join the first two values with the device type,
        // and the OS version to come from the fourth value.
        val device = DeviceInfo("Acme", "P1", "Android", "14", "34", "uuid", "id", "android", DeviceType.Mobile, "1080x1920", "ua")

        val result = SaveUserSessionImpl(
            muids, device, SessionIdGenerator(UserAppPreferencesDataSourceImpl(appPrefs)),
            SessionPreferenceRepository(SessionPreferenceDataSourceImpl(sessionStore)),
        ).saveUserSession()

        val stored = sessionStore.data.first()
        assertEquals("s-1", result.getOrThrow().sessionId)
        assertTrue(savedAfterWrite)
        assertEquals("ar", stored[SessionPreferenceDataSourceImpl.interfaceLanguageKey])
        assertEquals("Acme P1 Mobile", stored[SessionPreferenceDataSourceImpl.deviceTypeKey])
        assertEquals("14", stored[SessionPreferenceDataSourceImpl.deviceOsVersionKey])
        assertEquals("", stored[SessionPreferenceDataSourceImpl.sentryIdKey])
    }
}
