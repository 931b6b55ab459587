/*
 * Re-authenticates the user before account deletion, choosing a route by the stored login
 * provider. For Google and Facebook it only sets provider and recentLoginRequired in uiState. Any
 * other provider has its token refreshed through preferences, and a true result calls
 * viewModel.deleteAccount. A false result or a failed refresh clears isLoading and sets
 * isErrorDeleteAccount.
 */
package app.account

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel
import tv.accedo.elevate.domain.model.account.Provider

class ReAuthenticateCoroutine(private val viewModel: MoreSettingsViewModel) {
    suspend fun run() {
        viewModel.uiState.update { it.copy(isLoading = true) }
        val userCredentials = viewModel.account.authRepository.getUserCredentials()
        // The Google and Facebook branches only record the provider (the screen signs in again with
        // it) and leave loading true; this method never clears it for them.
        when (userCredentials.loginProvider) {
            Provider.GOOGLE -> {
                viewModel.uiState.update {
                    it.copy(
                        provider = Provider.GOOGLE,
                        recentLoginRequired = true
                    )
                }
            }

            Provider.FACEBOOK -> {
                viewModel.uiState.update {
                    it.copy(
                        provider = Provider.FACEBOOK,
                        recentLoginRequired = true
                    )
                }
            }

            else -> {
                viewModel.preferences.refreshUserToken().onSuccess {
                    // A refresh can succeed and still report false; that case is handled the same
                    // way as a failed refresh.
                    if (it) {
                        // isLoading is still true when deleteAccount is called, because this path
                        // does not clear it first.
                        viewModel.deleteAccount()
                    } else {
                        viewModel.uiState.update { it.copy(isLoading = false, isErrorDeleteAccount = true) }
                    }
                }.onFailure {
                    viewModel.uiState.update { it.copy(isLoading = false, isErrorDeleteAccount = true) }
                }
            }
        }
    }
}
