/*
 * Suspend function that returns the given auth state unchanged.
 */
package app.player

import tv.accedo.elevate.domain.model.AuthState

class AuthStateCollector : suspend (AuthState) -> AuthState {
    override suspend fun invoke(authState: AuthState): AuthState = authState
}
