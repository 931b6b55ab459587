package ll

import tv.accedo.elevate.domain.model.account.Provider

/**
 * The Firebase user of a sign-in: uid, e-mail and phone number (empty when unknown), the provider
 * the sign-in used and when the account was created (epoch millis).
 */
data class UserInfo(
    val id: String,
    val email: String,
    val phone: String,
    val provider: Provider,
    val creationTimestamp: Long
)
