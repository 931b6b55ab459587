/*
 * Completes the phone-number update by verifying only the OTP with the auth repository; the new
 * number itself is never passed here.
 */
package usecase.impl

import app.auth.AuthRepository
import session.UpdateUserPhoneNumberAccount

class UpdateUserPhoneNumberAccountImpl(
    private val accountRepository: AuthRepository
) : UpdateUserPhoneNumberAccount {

    override suspend fun updatePhoneNumber(
        otp: String
    ): Result<Unit> {
        return accountRepository.verifyOtp(
            otp = otp
        )
    }
}
