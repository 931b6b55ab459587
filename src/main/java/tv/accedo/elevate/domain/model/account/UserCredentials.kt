package tv.accedo.elevate.domain.model.account

import kotlinx.serialization.Serializable

/**
 * The signed-in user: Firebase user id, e-mail and phone number (empty when unknown), how they
 * signed in, the account state and when the account was created (epoch millis).
 */
@Serializable
data class UserCredentials(
    val id: String = "",
    val email: String = "",
    val phoneNumber: String = "",
    val loginProvider: Provider = Provider.UNKNOWN,
    val loginStatus: LoginStatus = LoginStatus.ACTIVE,
    val creationTimestamp: Long = 0L
)
