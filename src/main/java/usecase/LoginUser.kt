package usecase

import tv.accedo.elevate.domain.model.login.SendSMSResponse

/**
 * Starts phone sign-in by having a one-time code sent to the number.
 */
interface LoginUser {
    suspend fun loginUser(phoneNumber: String, countryCode: String): Result<SendSMSResponse>
}
