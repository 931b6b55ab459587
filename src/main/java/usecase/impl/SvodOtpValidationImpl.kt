/*
 * Validates the OTP by calling sign-up on the auth repository with the phone number and code, and
 * passes its Result back unchanged.
 */
package usecase.impl

import app.auth.AuthRepository
import session.SvodOtpValidation

class SvodOtpValidationImpl(
    private val accountRepository: AuthRepository
) : SvodOtpValidation {

    override suspend fun validateSvodOtp(
        phoneNumber: String,
        otp: String
    ): Result<Unit> {
        return accountRepository.signUp(phoneNumber, otp)
    }
}
