/*
 * Starts phone login by asking the auth repository to send a one-time code to the given number.
 */
package usecase.impl

import app.auth.AuthRepository
import tv.accedo.elevate.domain.model.login.SendSMSResponse
import usecase.LoginUser

class LoginUserImpl(
    private val accountRepository: AuthRepository
): LoginUser {

    override suspend fun loginUser(phoneNumber: String, countryCode: String): Result<SendSMSResponse> {
        return accountRepository.requestOtp(phoneNumber, countryCode)
    }
}
