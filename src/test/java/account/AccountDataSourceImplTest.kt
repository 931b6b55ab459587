/*
 * Runs the account data source against a local stub server and a user repository that stores
 * nothing, so every check reads the returned results or FirebaseAuth's current user.
 */
package account

import app.repository.UserRepository
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer
import tv.accedo.elevate.domain.model.account.Provider
import tv.accedo.elevate.domain.model.account.UserCredentials

/** Phone sign-in through the account data source: OTP sent, a wrong code refused, the right one signs in. */
@RunWith(RobolectricTestRunner::class)
class AccountDataSourceImplTest {
    /**
     * JUnit makes a new instance for each test, so each test starts its own server.
     */
    private val server = StubServer.start()

    @After
    fun stop() {
        server.stop()
        // The test signs a user in through FirebaseAuth, so that state is reset along with the
        // server.
        FirebaseAuth.reset()
    }

    /**
     * Keeps credentials only in a flow, and its writes do nothing.
     */
    private val users = object : UserRepository {
        override val userCredentialsFlow = MutableStateFlow(UserCredentials())
        override val userCredentials get() = userCredentialsFlow.value
        override suspend fun setFullPhoneNumber(phoneNumber: String?) = Unit
        override suspend fun clearUserData() = Unit
        override suspend fun updateUser(user: UserCredentials) = Unit
    }

    @Test
    fun otpIsSentThenValidatedIntoASignedInUser() = runBlocking {
        val source = accountDataSource(server, users)
        // The recipient joins country code and number: "+964" and "7701234567" give
        // "+9647701234567".
        val sent = source.validateNumber("7701234567", "+964").getOrThrow()!!
        assertEquals("+9647701234567", sent.to)
        // A number outside the served countries gets no recipient.
        assertEquals("", source.validateNumber("5551234567", "+888").getOrThrow()!!.to)

        // A wrong code fails with a message that includes 400.
        assertTrue(source.validateOtp(sent.to, "000000").exceptionOrNull()!!.message!!.contains("400"))
        // Only the code the stub server issued for this recipient is accepted.
        val user = source.validateOtp(sent.to, server.otpFor(sent.to)!!).getOrThrow()
        // The id is "u" followed by the recipient without its plus sign.
        assertEquals("u9647701234567", user.id)
        assertEquals(Provider.CUSTOM, user.loginProvider)
        assertEquals("u9647701234567", FirebaseAuth.getInstance().currentUser!!.uid)
    }
}
