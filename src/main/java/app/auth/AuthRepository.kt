package app.auth

import com.google.firebase.auth.AuthCredential
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.login.SendSMSResponse

/**
 * Repository responsible for authentication and the user session.
 */
interface AuthRepository {
    /**
     * Observe the current authentication state as a Flow.
     */
    fun observeAuthState(): Flow<AuthState>

    /**
     * Check if the user is currently logged in to an account.
     */
    suspend fun isLoggedIn(): Boolean

    /**
     * Log in with username and password.
     */
    suspend fun signInWithPassword(username: String, password: String): Result<Unit>

    /**
     * Request OTP to be sent to the provided phone number.
     */
    suspend fun requestOtp(phoneNumber: String, countryCode: String): Result<SendSMSResponse>

    /**
     * Validate OTP entered by the user.
     */
    suspend fun verifyOtp(otp: String): Result<Unit>

    /**
     * Sign in with an existing AuthCredential.
     */
    suspend fun signInWithCredential(credential: AuthCredential): Result<Unit>

    /**
     * Create a new account with username and password.
     */
    suspend fun signUp(username: String, password: String): Result<Unit>

    /**
     * Ends the account for good: the delete-account use case calls it.
     */
    suspend fun signOut(): Result<Unit>

    /**
     * Ends the current session: the logout use case calls it.
     */
    suspend fun refreshSession(): Result<Unit>

    /**
     * Unlike the other members, this neither suspends nor returns a Result. It can be called
     * outside a coroutine, and it has no Result through which to report a failure.
     */
    fun getUserCredentials(): UserCredentials
}
