package tv.accedo.elevate.domain.model

import tv.accedo.elevate.domain.model.account.UserCredentials

/**
 * Whether a user is signed in, and who.
 */
sealed class AuthState {
    /**
     * Nobody is signed in.
     */
    object Anonymous : AuthState()

    /**
     * [user] is signed in.
     */
    data class LoggedIn(val user: UserCredentials) : AuthState()

    val isLoggedIn: Boolean
        get() = this is LoggedIn

    /**
     * Call form of [isLoggedIn].
     */
    @JvmName("checkLoggedIn")
    fun isLoggedIn(): Boolean = isLoggedIn
}
