package model

import kotlinx.serialization.Serializable

/**
 * Answer of the middleware's OTP validation: the account id, the Firebase uid, the custom token
 * to sign in to Firebase with and the validated number.
 */
@Serializable
data class AuthenticationResponse(
    val id: String = "",
    val uid: String = "",
    val token: String = "",
    val customToken: String = "",
    val msisdn: String = "",
)
