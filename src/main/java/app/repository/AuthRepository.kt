package app.repository

import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.GetTokenResult
import tv.accedo.elevate.domain.model.account.SvodUserCredentials
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.login.SendSMSResponse

/**
 * Every call reports its outcome as a Result; logout and delete return only success or failure,
 * no data.
 */
interface AuthRepository {

    suspend fun validateOtp(phoneNumber: String, otp: String): Result<UserCredentials>

    suspend fun validateNumber(phoneNumber: String, countryCode: String): Result<SendSMSResponse?>

    suspend fun socialMediaLogin(credential: AuthCredential): Result<UserCredentials>

    /**
     * Subscriber login yields SvodUserCredentials, not the UserCredentials that validateOtp returns.
     */
    suspend fun svodValidateOtp(
        phoneNumber: String,
        otp: String
    ): Result<SvodUserCredentials>

    suspend fun getFirebaseToken(): Result<GetTokenResult?>

    suspend fun logout(): Result<Unit>

    suspend fun delete(): Result<Unit>
}
