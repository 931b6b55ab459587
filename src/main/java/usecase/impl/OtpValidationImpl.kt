/*
 * Implements OTP validation by passing the identifier and secret to the repository's password
 * sign-in and returning its result.
 */
package usecase.impl

import app.auth.AuthRepository
import session.OtpValidationUseCase

class OtpValidationImpl(
    private val accountRepository: AuthRepository,
) : OtpValidationUseCase {
    override suspend fun validateOtp(
        identifier: String,
        secret: String,
    ): Result<Unit> = accountRepository.signInWithPassword(identifier, secret)
}
