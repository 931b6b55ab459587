package tv.accedo.elevate.domain.model

/**
 * Outcome of the last attempt to get the signed-in user's ID token.
 */
enum class FirebaseTokenState {
    TokenSuccess,
    TokenError
}
