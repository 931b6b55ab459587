/*
 * Drives MoreSettingsViewModel against real repository and use-case classes, wired to a StubServer
 * and to the Room database that LocalModule builds. FirebaseAuth's reset, clock and addLocalUser
 * members control the sign-in state and the time. JUnit makes a new instance for each test, so
 * every field here, server included, is fresh per test. stop() shuts the server and restores
 * FirebaseAuth's state and clock, so one test's sign-in or shifted time does not carry into the
 * next.
 */
package tv.accedo.elevate.app.ui.more

import account.accountDataSource
import android.os.Looper
import app.account.UserAccount
import app.datastore.datasource.PreferencesDataSourceImpl
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import data.repository.LocalMuidRepositoryImpl
import data.repository.SubscriptionRepositoryImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.AuthRepositoryImpl
import stubs.StubServer
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl
import tv.accedo.elevate.data.local.di.LocalModule_Companion_ProvideLocalAssetDaoFactory
import tv.accedo.elevate.data.local.di.LocalModule_Companion_ProvideLocalDatabaseFactory
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.account.Provider
import usecase.impl.CreateUserMuidImpl
import usecase.impl.DeleteMuidImpl
import usecase.impl.DeleteMuidLocallyImpl
import usecase.impl.DeleteUserAccountImpl
import usecase.impl.GetActiveSubscriptionImpl
import usecase.impl.LoginUserSocialMediaImpl
import usecase.impl.LogoutUserImpl
import usecase.impl.RefreshUserTokenImpl

/** Settings: log out keeps the account, delete account removes it (re-authenticating when the sign-in is old). */
@RunWith(RobolectricTestRunner::class)
class MoreSettingsViewModelTest {
    private val server = StubServer.start()
    private val context = RuntimeEnvironment.getApplication()
    private val users = LocalUserAuthDataSourceImpl(context)
    private val account = accountDataSource(server, users)
    /**
     * The cast relies on accountDataSource having built its muid store as
     * PreferencesDataSourceImpl; otherwise construction throws ClassCastException. The same object
     * later goes to the subscription repository and to the view model.
     */
    private val prefs = account.muidStore as PreferencesDataSourceImpl
    private val auth = run {
        val db = LocalModule_Companion_ProvideLocalDatabaseFactory.provideLocalDatabase(context)
        val local = LocalDataSourceImpl(LocalModule_Companion_ProvideLocalAssetDaoFactory.provideLocalAssetDao(db), LocalAssetMapper())
        // account fills two parameter positions of AuthRepositoryImpl, so one data source, talking
        // to one server, serves both roles.
        AuthRepositoryImpl(account, users, local, account, GetActiveSubscriptionImpl(SubscriptionRepositoryImpl(account, prefs)))
    }
    private val muids = LocalMuidRepositoryImpl(account)
    private val model = MoreSettingsViewModel(
        UserAccount(auth), RefreshUserTokenImpl(auth), LoginUserSocialMediaImpl(auth), LogoutUserImpl(auth),
        DeleteUserAccountImpl(auth), DeleteMuidImpl(muids), DeleteMuidLocallyImpl(muids), CreateUserMuidImpl(muids),
        prefs, Dispatchers.IO,
    )
    /**
     * One credential is used three times: to sign in, to re-authenticate, and finally to show that
     * the deleted user can no longer sign in. Its token must match the one registered with
     * addLocalUser.
     */
    private val google = GoogleAuthProvider.getCredential("google-id-token", null)

    @After
    fun stop() {
        server.stop()
        FirebaseAuth.reset()
        // Puts back the real time source after deleteAccountAfterReAuthentication has moved it
        // forward.
        FirebaseAuth.clock = System::currentTimeMillis
    }

    @Test
    fun logoutSignsOutAndKeepsTheAccount() = runBlocking {
        // The code is fetched from the server with to, the identifier that requestOtp reports the
        // code was sent to, and not with the raw number.
        val to = auth.requestOtp("7701234567", "+964").getOrThrow().to
        auth.signInWithPassword(to, server.otpFor(to)!!).getOrThrow()
        // A muid is created after sign-in, so that userId is non-empty before logout.
        muids.createUserMuid().getOrThrow()
        assertTrue(model.userId.isNotEmpty())

        model.logout()
        assertTrue(model.uiStateFlow.value.isLogoutSuccess)
        assertEquals(AuthState.Anonymous, auth.observeAuthState().first())
        assertNull(FirebaseAuth.getInstance().currentUser)
        // The server keeps the account, but the userId that the screen shows is cleared to empty.
        assertEquals("", model.userId)
        assertFalse(model.uiStateFlow.value.accountDeleted)
    }

    @Test
    fun deleteAccountAfterReAuthentication() = runBlocking {
        FirebaseAuth.addLocalUser("google.com", "google-id-token", "g-1", "g@example.com")
        auth.signInWithCredential(google).getOrThrow()
        // Shifts FirebaseAuth's clock 10 * 60_000 = 600,000 ms ahead, so the sign-in made just
        // before now counts as old.
        FirebaseAuth.clock = { System.currentTimeMillis() + 10 * 60_000L }

        // An old sign-in: the screen is asked to sign in again with Google, nothing is deleted yet.
        model.deleteAccount()
        // Idles the main looper, so any work the model posted there runs before uiStateFlow is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        model.uiStateFlow.value.run {
            assertTrue(recentLoginRequired)
            assertEquals(Provider.GOOGLE, provider)
            assertFalse(accountDeleted)
        }

        // Signing in again with the same credential is the re-authentication, after which the
        // pending deletion completes.
        model.socialSignIn(google)
        assertTrue(model.uiStateFlow.value.accountDeleted)
        assertEquals(AuthState.Anonymous, auth.observeAuthState().first())
        // A failed sign-in with the same credential shows the account is gone, not merely signed
        // out.
        assertTrue(auth.signInWithCredential(google).isFailure)
    }
}
