package session

/**
 * Checks a subscription phone number with the one-time code sent to it.
 */
interface SvodOtpValidation {
    suspend fun validateSvodOtp(phoneNumber: String, otp: String): Result<Unit>
}
