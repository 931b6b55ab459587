package session

/**
 * Signs in with a phone number and the one-time code sent to it.
 */
interface OtpValidationUseCase {
    suspend fun validateOtp(identifier: String, secret: String): Result<Unit>
}
