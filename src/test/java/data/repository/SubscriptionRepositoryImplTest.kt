/*
 * Wires SubscriptionRepositoryImpl to an account source on a stub server and to preferences kept
 * in memory by MemoryStore. Each test signs a user in first, because vouchers and subscriptions on
 * the server belong to a user. A voucher result is read from its code, errorData and success
 * fields. The active subscription and the subscribed preference are then checked. The
 * partner-activation test shows that activateOsnAccount only turns true after a voucher has
 * subscribed the user.
 */
package data.repository

import account.MemoryStore
import account.accountDataSource
import account.signIn
import androidx.datastore.preferences.core.emptyPreferences
import app.datastore.datasource.PreferencesDataSourceImpl
import com.google.firebase.auth.FirebaseAuth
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
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl

/**
 * Voucher activation through the subscription repository: a wrong code names the attempts left, a
 * right one subscribes; partner (OSN) activation through the middleware is granted only to subscribers.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionRepositoryImplTest {
    /**
     * Each test instance gets a fresh server, so voucher attempts and subscriptions never carry
     * over between the two tests.
     */
    private val server = StubServer.start()

    @After
    fun stop() {
        server.stop()
        FirebaseAuth.reset()
    }

    @Test
    fun voucherActivationSubscribes() = runBlocking {
        val users = LocalUserAuthDataSourceImpl(RuntimeEnvironment.getApplication())
        val account = accountDataSource(server, users)
        users.updateUser(signIn(server, account))
        // Starting the in-memory store from emptyPreferences means the subscribed flag checked at
        // the end can only have been written during this test.
        val preferences = PreferencesDataSourceImpl(MemoryStore(emptyPreferences()))
        val repository = SubscriptionRepositoryImpl(account, preferences)

        // A rejected code still comes back as a successful Result, so getOrThrow does not throw.
        // The rejection is carried in the `code` and `errorData` fields.
        val wrong = repository.activateVoucher("0000-0000-0000-0000-0000").getOrThrow()
        assertEquals("INVALID_VOUCHER_CODE", wrong.code)
        // The attempts count is a String. One wrong code out of the five the server allows before
        // locking (see StubServerTest) leaves "4".
        assertEquals("4", wrong.errorData!!.attempts)
        assertTrue(repository.activateVoucher("1111-2222-3333-4444-5555").getOrThrow().success!!)
        // The subscription code is "voucher-" followed by the voucher's digits without dashes:
        // "1111-2222-3333-4444-5555" gives "voucher-11112222333344445555".
        assertEquals("voucher-11112222333344445555", repository.getActiveSubscription().getOrThrow().subscriptions.single().code)
        // Activating through the repository also writes the subscribed flag into preferences.
        assertTrue(preferences.isUserSubscribed())
    }

    @Test
    fun partnerActivationNeedsASubscription() = runBlocking {
        val users = LocalUserAuthDataSourceImpl(RuntimeEnvironment.getApplication())
        val account = accountDataSource(server, users)
        users.updateUser(signIn(server, account))
        val repository = SubscriptionRepositoryImpl(account, PreferencesDataSourceImpl(MemoryStore(emptyPreferences())))

        // Without a subscription, partner activation is a successful Result holding false, not a
        // failure.
        assertFalse(repository.activateOsnAccount().getOrThrow())
        repository.activateVoucher("1111-2222-3333-4444-5555").getOrThrow()
        assertTrue(repository.activateOsnAccount().getOrThrow())
    }
}
