package repository

import api.ContentSourceRepository
import app.auth.AuthRepository
import app.repository.SubscriptionApi
import com.google.firebase.auth.AuthCredential
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.login.SendSMSResponse
import usecase.impl.GetActiveSubscriptionImpl

/**
 * Sign-in over the account data source: the signed-in user's credentials are kept on the device
 * and give the auth state. Signing out or deleting the account clears them and the user's local
 * favourites and progress, and re-reads the subscription state (none once signed out).
 */
class AuthRepositoryImpl(
    private val accountDataSource: ContentSourceRepository,
    private val localUserAuthDataSource: LocalUserAuthDataSourceImpl,
    private val localDataSource: LocalDataSourceImpl,
    private val middlewareDataSource: SubscriptionApi,
    private val getActiveSubscription: GetActiveSubscriptionImpl,
) : AuthRepository {

    override fun observeAuthState(): Flow<AuthState> =
        localUserAuthDataSource.userCredentialsFlow.map { credentials ->
            if (credentials.id.isEmpty()) AuthState.Anonymous else AuthState.LoggedIn(credentials)
        }

    /** Refreshes the sign-in token: true when a signed-in user has one; a refused token throws. */
    override suspend fun isLoggedIn(): Boolean =
        localUserAuthDataSource.userCredentials.id.isNotEmpty() &&
            accountDataSource.getFirebaseToken().getOrThrow()?.token != null

    /** Phone sign-in: [username] is the full number, [password] the OTP. */
    override suspend fun signInWithPassword(username: String, password: String): Result<Unit> =
        accountDataSource.validateOtp(username, password).mapCatching { localUserAuthDataSource.updateUser(it) }

    override suspend fun requestOtp(phoneNumber: String, countryCode: String): Result<SendSMSResponse> =
        accountDataSource.validateNumber(phoneNumber, countryCode).mapCatching { requireNotNull(it) }

    /** Checks the OTP sent to the signed-in user's number; the user stays as signed in. */
    override suspend fun verifyOtp(otp: String): Result<Unit> {
        val phoneNumber = localUserAuthDataSource.userCredentials.phoneNumber
        return accountDataSource.svodValidateOtp(phoneNumber, otp).map { }
    }

    override suspend fun signInWithCredential(credential: AuthCredential): Result<Unit> =
        accountDataSource.socialMediaLogin(credential).mapCatching { localUserAuthDataSource.updateUser(it) }

    /** Sign-up for a subscription with the phone: validates the OTP and signs in like [signInWithPassword]. */
    override suspend fun signUp(username: String, password: String): Result<Unit> =
        signInWithPassword(username, password)

    /** Deletes the account. */
    override suspend fun signOut(): Result<Unit> = accountDataSource.delete().also { if (it.isSuccess) clearUser() }

    /** Logs out. */
    override suspend fun refreshSession(): Result<Unit> = accountDataSource.logout().also { if (it.isSuccess) clearUser() }

    override fun getUserCredentials(): UserCredentials = localUserAuthDataSource.userCredentials

    private suspend fun clearUser() {
        localUserAuthDataSource.clearUserData()
        localDataSource.deleteUserData()
        getActiveSubscription.getActiveSubscription()
    }
}
