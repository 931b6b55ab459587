/*
 * Immutable set of loading, success, error and deletion flags plus a login provider; all default
 * to false and Provider.UNKNOWN, and new states come from copy.
 */
package app.account

import tv.accedo.elevate.domain.model.account.Provider

data class LogoutState(
    val isLoading: Boolean = false,
    val isLogoutSuccess: Boolean = false,
    val accountDeleted: Boolean = false,
    val isError: Boolean = false,
    val isErrorDeleteAccount: Boolean = false,
    val userIsDeleted: Boolean = false,
    val userIsDeletedOnLogout: Boolean = false,
    val recentLoginRequired: Boolean = false,
    val provider: Provider = Provider.UNKNOWN
)
