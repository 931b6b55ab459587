/*
 * Refetches active subscriptions each time the auth state emits a logged-in value.
 */
package app.di

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import tv.accedo.elevate.app.ElevateViewModel

suspend fun ElevateViewModel.observeAuthState() {
    // A shared flow never completes, so this suspends until its coroutine is cancelled.
    authState
        .shareIn(viewModelScope, SharingStarted.Eagerly)
        .collect {
            if (it.isLoggedIn()) {
                fetchActiveSubscriptions()
            }
        }
}
