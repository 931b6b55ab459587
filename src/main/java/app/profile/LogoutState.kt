/*
 * Flags for the logout request's progress; each defaults to false before any attempt.
 */
package app.profile

data class LogoutState(
    val isLoading: Boolean = false,
    val isLogoutSuccess: Boolean = false,
    val isError: Boolean = false
)
