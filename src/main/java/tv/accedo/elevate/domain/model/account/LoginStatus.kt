package tv.accedo.elevate.domain.model.account

/**
 * State of the signed-in account, sent to the middleware with the credentials.
 */
enum class LoginStatus {
    ACTIVE
}
