package session

import auth.AuthRepository
import usecase.impl.RefreshUserTokenImpl
import usecase.impl.SaveUserSessionImpl

/**
 * Exposes the three services UserSessionCollector calls. preferences stays private.
 */
class UserSessionManager(
    private val preferences: AuthRepository,
    val authService: RefreshUserTokenImpl,
    val muidUpdater: UpdateUserMuidUseCase,
    val logoutHandler: SaveUserSessionImpl
) : UserSessionBuilder {

    /** Saves the session (after a token refresh and muid update when signed in) on each auth state. */
    override suspend fun observeSession() {
        authService.observeAuthState().collect(UserSessionCollector(this))
    }
}
