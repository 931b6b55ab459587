/*
 * Handles each emitted AuthState. When the user is logged in, it refreshes the token and updates
 * the muid only if that refresh succeeds. The session is saved whether or not the user is logged
 * in.
 */
package session

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.AuthState

class UserSessionCollector(private val manager: UserSessionManager) : FlowCollector<AuthState> {

	override suspend fun emit(value: AuthState) {
		handleAuthState(value)
	}

	private suspend fun handleAuthState(authState: AuthState) {
		if (authState.isLoggedIn()) {
			manager.authService.refreshUserToken().fold(
				onSuccess = {
					manager.muidUpdater.updateUserMuid()
				},
				onFailure = { it.printStackTrace() }
			)
			manager.logoutHandler.saveUserSession()
		} else {
			manager.logoutHandler.saveUserSession()
		}
	}
}
