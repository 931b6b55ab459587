package app.contentdetail

/**
 * Represents authentication state for detail screens.
 * @property isAuthenticated whether the user is authenticated
 */
public data class BaseDetailsViewState(
    val isAuthenticated: Boolean = true,
) {
    /**
     * Treats the user as signed in until the auth flow says otherwise.
     */
    companion object {
        val Default = BaseDetailsViewState(true)
    }
}
