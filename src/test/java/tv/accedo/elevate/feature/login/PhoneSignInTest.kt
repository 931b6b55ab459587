/*
 * Runs phone sign-in through LoginViewModel and OtpValidationViewModel, with real use cases over
 * an AuthRepository object whose phone methods call an account data source built on a StubServer.
 * The login model checks the number and requests a code. The test reads the issued code through
 * otpFor and gives it to the OTP model, whose coroutine signs in to FirebaseAuth. View models post
 * their results to the main looper while network calls run off it, so waitUntil idles that looper
 * until a state flag turns up.
 */
package tv.accedo.elevate.feature.login

import account.MemoryStore
import account.accountDataSource
import android.os.Looper
import app.login.navigation.ConfirmOtpClickHandler
import app.login.navigation.ResendOtpHandler
import androidx.compose.ui.text.input.TextFieldValue
import androidx.datastore.preferences.core.emptyPreferences
import app.api.client.OneApiClient
import app.auth.AuthRepository
import app.datastore.datasource.ApplicationConfigurationDataSourceImpl
import app.datastore.datasource.PreferencesDataSourceImpl
import app.control.ControlRepositoryImpl
import app.repository.UserRepository
import cmsclient.OneApiService
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import data.repository.LocalMuidRepositoryImpl
import data.repository.SubscriptionRepositoryImpl
import events.EventPublisherImpl
import auth.AuthRepository as AuthStateRepository
import provider.DataSourceProviderImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import otpvalidation.ValidateOtpCodeCoroutine
import session.SessionPolicy
import session.SessionRepository
import session.SessionStore
import session.SessionUseCase
import session.UpdateUserMuidUseCase
import stubs.StubServer
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel
import usecase.impl.ApplicationConfigProvider
import usecase.impl.GetActiveSubscriptionImpl
import usecase.impl.LoginUserImpl
import usecase.impl.LoginUserSocialMediaImpl
import usecase.impl.OtpValidationImpl
import usecase.impl.SvodOtpValidationImpl
import usecase.impl.UpdateUserPhoneNumberAccountImpl

/** Phone sign-in through the sign-in and OTP view models against the stand-in middleware. */
@RunWith(RobolectricTestRunner::class)
class PhoneSignInTest {
    // The login error is told by the status found in the error's message, which carries the URL: a
    // port with 429 or 400 in it would read as that status.
    private val server = generateSequence { StubServer.start() }
        .first { s -> ("429" !in s.cmsBaseUrl && "400" !in s.cmsBaseUrl).also { if (!it) s.stop() } }

    @After
    fun stop() {
        server.stop()
        // Resetting FirebaseAuth clears any user a test signed in, so the null-user checks in
        // later tests hold.
        FirebaseAuth.reset()
    }

    /**
     * Credentials sit in a MutableStateFlow that stays at the default UserCredentials(), because
     * every write method here does nothing.
     */
    private val users = object : UserRepository {
        override val userCredentialsFlow = MutableStateFlow(UserCredentials())
        override val userCredentials get() = userCredentialsFlow.value
        override suspend fun setFullPhoneNumber(phoneNumber: String?) = Unit
        override suspend fun clearUserData() = Unit
        override suspend fun updateUser(user: UserCredentials) = Unit
    }
    /**
     * The auth object, the muid repository and the subscription repository all use this one data
     * source, and so the same server.
     */
    private val account = accountDataSource(server, users)

    /** The phone part of sign-in over the account data source, as the auth repository maps it. */
    private val auth = object : AuthRepository {
        // An empty flow: it completes without emitting, so any collector sees no auth state at
        // all.
        override fun observeAuthState() = flowOf<AuthState>()
        override suspend fun isLoggedIn() = FirebaseAuth.getInstance().currentUser != null
        // map { } drops the validateOtp value and leaves Result<Unit>; a failure passes through
        // unchanged.
        override suspend fun signInWithPassword(username: String, password: String) = account.validateOtp(username, password).map { }
        // it!! turns a success that carries null into a thrown NullPointerException, because
        // Result.map does not catch what its transform throws.
        override suspend fun requestOtp(phoneNumber: String, countryCode: String) = account.validateNumber(phoneNumber, countryCode).map { it!! }
        // Code verification, credential sign-in, sign-out and session refresh succeed at once,
        // without touching the server or FirebaseAuth.
        override suspend fun verifyOtp(otp: String) = Result.success(Unit)
        override suspend fun signInWithCredential(credential: AuthCredential) = Result.success(Unit)
        // Sign-up here is the same OTP check as sign-in.
        override suspend fun signUp(username: String, password: String) = signInWithPassword(username, password)
        override suspend fun signOut() = Result.success(Unit)
        override suspend fun refreshSession() = Result.success(Unit)
        override fun getUserCredentials() = users.userCredentials
    }

    private val prefs = PreferencesDataSourceImpl(MemoryStore(emptyPreferences()))
    /**
     * The configuration store starts from a default ApplicationConfiguration. Both OneApiService
     * instances wrap the one client, and the session use case is shared with its SessionPolicy.
     */
    private val config = run {
        val context = RuntimeEnvironment.getApplication()
        val client = OneApiClient("app-key", "device-1")
        val sessionUseCase = SessionUseCase(SessionRepository(SessionStore()))
        ApplicationConfigProvider(
            ControlRepositoryImpl(
                context, Dispatchers.IO, client, OneApiService(client), EventPublisherImpl(context, OneApiService(client)),
                ApplicationConfigurationDataSourceImpl(Dispatchers.IO, MemoryStore(ApplicationConfiguration())), prefs,
                sessionUseCase, SessionPolicy(sessionUseCase),
            ), 0,
        )
    }
    /**
     * The same muid and subscription instances go to both view models, so both work over one
     * account data source and one preferences store.
     */
    private val muid = UpdateUserMuidUseCase(LocalMuidRepositoryImpl(account))
    private val subscription = GetActiveSubscriptionImpl(SubscriptionRepositoryImpl(account, prefs))

    private fun loginViewModel() = LoginViewModel(
        LoginUserImpl(auth), LoginUserSocialMediaImpl(auth), config, DataSourceProviderImpl(prefs), muid, subscription, prefs,
        AuthStateRepository(auth),
    )

    private fun otpViewModel() = OtpValidationViewModel(
        OtpValidationImpl(auth), SvodOtpValidationImpl(auth), LoginUserImpl(auth), config, muid, subscription,
        UpdateUserPhoneNumberAccountImpl(auth),
    )

    /** Runs the main looper until [done] holds (the view models work on it, the network off it). */
    private fun waitUntil(done: () -> Boolean) {
        // The wait gives up after 10,000 ms without failing; the assertions that follow then
        // report whatever state was reached.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Idling runs what is already queued on the main looper, and the short sleep lets
            // background network work post its results in between.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun requestCode(vm: LoginViewModel, number: String) {
        // Country code and number are set before login(); the model joins them, so +964 and
        // 7701234567 give the +9647701234567 asserted below.
        vm.onCountryCodeChange("+964")
        vm.onUsernameTextChange(TextFieldValue(number))
        vm.login()
        // Waits for loading to end with either outcome, so one helper serves both a valid number
        // and the empty one.
        waitUntil { !vm.uiStateFlow.value.isLoading && (vm.uiStateFlow.value.isError || vm.uiStateFlow.value.isPhoneNumberValidated) }
    }

    @Test
    fun phoneNumberThenCodeSignsIn() {
        val login = loginViewModel()
        requestCode(login, "7701234567")
        val sent = login.uiStateFlow.value
        assertTrue(sent.isPhoneNumberValidated)
        assertEquals("+9647701234567", sent.phoneNumber)

        val otp = otpViewModel()
        // The code is looked up by the full number that the login model built, not by the bare
        // digits.
        otp.setOtpCode(server.otpFor(sent.phoneNumber)!!)
        // The block is launched in the model's viewModelScope, which runs on the main looper that
        // waitUntil idles.
        otp.viewModelScope.launch(block = ValidateOtpCodeCoroutine(otp, sent.phoneNumber))
        waitUntil { otp.verificationStateFlow.value.run { isLoggedIn || isError } }
        assertTrue(otp.verificationStateFlow.value.isLoggedIn)
        // The uid here is u followed by the digits of +9647701234567.
        assertEquals("u9647701234567", FirebaseAuth.getInstance().currentUser!!.uid)
    }

    @Test
    fun wrongCodeShowsTheError() {
        val login = loginViewModel()
        requestCode(login, "7701234567")
        val otp = otpViewModel()
        otp.setOtpCode("000000")
        otp.viewModelScope.launch(block = ValidateOtpCodeCoroutine(otp, login.uiStateFlow.value.phoneNumber))
        waitUntil { otp.verificationStateFlow.value.run { isLoggedIn || isError } }
        assertTrue(otp.verificationStateFlow.value.isError)
        assertFalse(otp.verificationStateFlow.value.isLoggedIn)
        // With the wrong code FirebaseAuth has no user; stop() resetting it ensures none was left
        // by an earlier test.
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun collectNumberCodeSignsInAndAResentCodeDoesNot() {
        val login = loginViewModel()
        requestCode(login, "7701234567")
        val full = login.uiStateFlow.value.phoneNumber
        val otp = otpViewModel()
        // "Try again" on the collect-number sheet: a new code is sent, nobody is signed in by it.
        ResendOtpHandler(otp, "7701234567", "+964")(1)
        // This path reports through otpInputFlow rather than verificationStateFlow, so the waits
        // here watch that flow.
        waitUntil { otp.otpInputFlow.value.isPhoneValidated }
        assertFalse(otp.otpInputFlow.value.isLoggedIn)

        // The code is read only after the resend has completed.
        otp.updateOtpCode(server.otpFor(full)!!)
        ConfirmOtpClickHandler(otp, full)()
        waitUntil { otp.otpInputFlow.value.run { isLoggedIn || isError } }
        assertTrue(otp.otpInputFlow.value.isLoggedIn)
        assertEquals("u9647701234567", FirebaseAuth.getInstance().currentUser!!.uid)
    }

    @Test
    fun emptyNumberIsRefusedAsMisformatted() {
        val login = loginViewModel()
        // The wait ends on the error flag, because isPhoneNumberValidated never turns true for an
        // empty number.
        requestCode(login, "")
        val state = login.uiStateFlow.value
        assertTrue(state.isError)
        assertFalse(state.isPhoneNumberValidated)
        // 1: the number's format is incorrect (the server answers 400).
        assertEquals(1, state.errorCode)
    }
}
