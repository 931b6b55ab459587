package app.account

import com.google.firebase.auth.AuthCredential
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

class SocialSignInCoroutine(
    private val viewModel: MoreSettingsViewModel,
    private val credential: AuthCredential,
) {
    suspend fun run() {
        viewModel.uiState.update { it.copy(isLoading = true) }
        // On success loading stays true here; only a failure clears it and sets isErrorDeleteAccount.
        viewModel.languageSettings.loginWithCredential(credential).onSuccess {
            viewModel.deleteAccount()
        }.onFailure {
            viewModel.uiState.update { it.copy(isLoading = false, isErrorDeleteAccount = true) }
        }
    }
}
