/*
 * Runs a logout on ProfileViewModel: raises the loading flag, awaits the result, then clears
 * loading and sets either the success or the error flag.
 */
package app.profile

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.profile.ProfileViewModel

suspend fun ProfileViewModel.LogoutCoroutine() {
    mutableUiState.update {
        it.copy(isLoading = true)
    }
    logout.logout().fold(
        onSuccess = {
            mutableUiState.update {
                it.copy(isLoading = false, isLogoutSuccess = true)
            }
        },
        onFailure = { error ->
            mutableUiState.update {
                it.copy(isLoading = false, isError = true)
            }
        }
    )
}
