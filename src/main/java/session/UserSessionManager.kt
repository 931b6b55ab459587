package session

import usecase.impl.RefreshUserTokenImpl
import usecase.impl.SaveUserSessionImpl

/**
 * Exposes the three services UserSessionCollector calls. preferences stays private.
 */
class UserSessionManager(
    private val preferences: p0.d_2,
    val authService: RefreshUserTokenImpl,
    val muidUpdater: UpdateUserMuidUseCase,
    val logoutHandler: SaveUserSessionImpl
) : UserSessionBuilder
