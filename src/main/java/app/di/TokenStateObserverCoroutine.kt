/*
 * Watches the given token bus and switches the UI state to the token-error status when a token
 * error arrives while a user is logged in.
 */
package app.di

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import login.TokenStateBus
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.FirebaseTokenState

suspend fun ElevateViewModel.observeTokenState(source: TokenStateBus) {
    source.stateFlow
        .shareIn(viewModelScope, SharingStarted.Eagerly)
        .collect { token ->
            // A token error only matters while a user is logged in
            if (token == FirebaseTokenState.TokenError && authState.value.isLoggedIn()) {
                // Login status is read once as each token arrives, not checked again later.
                updateUiState(TokenErrorStateReducer)
            }
        }
}
