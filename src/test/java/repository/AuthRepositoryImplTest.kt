/*
 * Builds AuthRepositoryImpl from the account source, the user source, the local asset store and an
 * active-subscription use case. That use case sits over SubscriptionRepositoryImpl, which shares
 * the `preferences` object the test inspects. The test runs a phone sign-in: request an OTP, fail
 * with a wrong code, then succeed with the code the server issued. It then subscribes and calls
 * refreshSession, which here ends signed out. Because `preferences` is shared, the final check
 * shows that refreshSession also clears the subscribed flag.
 */
package repository

import account.MemoryStore
import account.accountDataSource
import androidx.datastore.preferences.core.emptyPreferences
import app.datastore.datasource.PreferencesDataSourceImpl
import com.google.firebase.auth.FirebaseAuth
import data.repository.SubscriptionRepositoryImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StubServer
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl
import tv.accedo.elevate.data.local.di.LocalModule_Companion_ProvideLocalAssetDaoFactory
import tv.accedo.elevate.data.local.di.LocalModule_Companion_ProvideLocalDatabaseFactory
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.domain.model.AuthState
import usecase.impl.GetActiveSubscriptionImpl

/** Phone sign-in through the auth repository: signed in after the OTP, anonymous and unsubscribed after logout. */
@RunWith(RobolectricTestRunner::class)
class AuthRepositoryImplTest {
    private val server = StubServer.start()

    @After
    fun stop() {
        server.stop()
        FirebaseAuth.reset()
    }

    @Test
    fun otpSignInThenLogout() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val users = LocalUserAuthDataSourceImpl(context)
        val account = accountDataSource(server, users)
        val db = LocalModule_Companion_ProvideLocalDatabaseFactory.provideLocalDatabase(context)
        val local = LocalDataSourceImpl(LocalModule_Companion_ProvideLocalAssetDaoFactory.provideLocalAssetDao(db), LocalAssetMapper())
        val preferences = PreferencesDataSourceImpl(MemoryStore(emptyPreferences()))
        // The same `account` object fills two constructor parameters.
        val auth = AuthRepositoryImpl(account, users, local, account, GetActiveSubscriptionImpl(SubscriptionRepositoryImpl(account, preferences)))

        // The returned `to` is reused for both sign-in attempts and for otpFor, so the code is
        // always checked against the number the server issued it for.
        val to = auth.requestOtp("7701234567", "+964").getOrThrow().to
        assertTrue(auth.signInWithPassword(to, "000000").isFailure)
        assertEquals(AuthState.Anonymous, auth.observeAuthState().first())
        // otpFor reads the code the server issued for that number. It returns null if none was
        // issued, which the `!!` turns into a test failure.
        auth.signInWithPassword(to, server.otpFor(to)!!).getOrThrow()
        assertTrue(auth.observeAuthState().first().isLoggedIn())
        assertTrue(auth.isLoggedIn())
        // The voucher is activated directly on the account source, bypassing the repository, so
        // the subscribed flag is set by hand on the next line.
        account.activateVoucher("2222-3333-4444-5555-6666").getOrThrow()
        preferences.setIsUserSubscribed(true)

        // After this call the state is Anonymous, isLoggedIn is false and the subscribed flag is
        // cleared, even though the server still holds the voucher's subscription.
        auth.refreshSession().getOrThrow()
        assertEquals(AuthState.Anonymous, auth.observeAuthState().first())
        assertFalse(auth.isLoggedIn())
        assertFalse(preferences.isUserSubscribed())
    }
}
