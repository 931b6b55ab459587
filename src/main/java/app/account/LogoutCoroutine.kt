/*
 * Logs the user out through the view model's subscriptionSettings and shows the outcome in its
 * uiState flow. run sets isLoading first. On success it clears userSession and sets
 * isLogoutSuccess; a FirebaseAuthInvalidUserException sets userIsDeletedOnLogout instead. Every
 * path ends with isLoading false.
 */
package app.account

import com.google.firebase.auth.FirebaseAuthInvalidUserException
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

class LogoutCoroutine(private val viewModel: MoreSettingsViewModel) {
    suspend fun run() {
        viewModel.uiState.update { it.copy(isLoading = true) }
        viewModel.subscriptionSettings.logout().onSuccess {
            // The session is cleared only on success; both failure branches leave userSession as
            // it is.
            viewModel.userSession.clear()

            viewModel.uiState.update {
                it.copy(isLoading = false,
                     isLogoutSuccess = true,)
            }
        }.onFailure { throwable ->
            if (throwable is FirebaseAuthInvalidUserException) {
                viewModel.uiState.update {
                    it.copy(isLoading = false, userIsDeletedOnLogout = true)
                }
            } else {
                // Any other failure still ends in the logged-out state
                viewModel.uiState.update {
                    it.copy(isLoading = false, isLogoutSuccess = true)
                }
            }
        }
    }
}
