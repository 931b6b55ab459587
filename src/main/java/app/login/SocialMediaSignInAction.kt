/*
 * Signs in with a third-party credential. It sets the loading state while the login use case runs,
 * then records either the logged-in provider or an SSO error.
 */
package app.login

import com.google.firebase.auth.AuthCredential
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.account.Provider
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

internal class SocialMediaSignInAction(
    val viewModel: LoginViewModel,
    val credential: AuthCredential,
) {
    suspend operator fun invoke() {
        viewModel.uiState.update {
            it.copy(isLoading = true)
        }
        // Both outcomes reset isLoading, so the loading state set above is cleared whether the
        // credential login succeeds or fails.
        viewModel.loginRequestUseCase.loginWithCredential(credential)
            .onSuccess {
                viewModel.uiState.update { uiState ->
                    uiState.copy(
                        isLoading = false,
                        isLoggedIn = true,
                        provider = Provider.getProvider(credential.provider),
                    )
                }
            }.onFailure {
                viewModel.uiState.update { uiState -> uiState.copy(isLoading = false, isSsoLoginError = true) }
            }
    }
}
