package tv.accedo.elevate.domain.model.account

/**
 * The subscription (SVOD) account id returned when a phone number's OTP is validated.
 */
data class SvodUserCredentials(
    val id: String
)
