package app.repository

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.GetTokenResult
import tv.accedo.elevate.domain.model.account.SvodUserCredentials
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.login.SendSMSResponse

/**
 * Every call reports its outcome as a Result; refreshAccount and fetchAccountInfo return only
 * success or failure, no data.
 */
interface AuthRepository {

    suspend fun login(username: String, password: String): Result<UserCredentials>

    suspend fun requestSmsCode(phone: String, countryCode: String): Result<SendSMSResponse>

    suspend fun loginWithCredential(credential: AuthCredential): Result<UserCredentials>

    /**
     * Subscriber login yields SvodUserCredentials, not the UserCredentials that login returns.
     */
    suspend fun loginSubscriber(
        username: String,
        password: String
    ): Result<SvodUserCredentials>

    suspend fun getAuthToken(): Result<GetTokenResult>

    suspend fun refreshAccount(): Result<Unit>

    suspend fun fetchAccountInfo(): Result<Unit>
}
