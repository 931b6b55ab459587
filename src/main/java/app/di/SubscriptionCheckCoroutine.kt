/*
 * Shows loading while the active subscription is fetched, then clears loading and emits
 * OnSubscriptionFetched for the media in both outcomes.
 */
package app.di

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.Media

@JvmName(name = "checkSubscriptionStatusAndNavigate")
suspend fun ElevateViewModel.checkSubscriptionStatusAndNavigate(media: Media) {
    _loading.update { true }

    getActiveSubscription.getActiveSubscription()
    .onSuccess {
        _loading.update { false }
        _onSubscriptionFetched.emit(OnSubscriptionFetched(media, isNetworkConnected()))
    }.onFailure {
        _loading.update { false }
        // On failure the network flag is always false, while success reads isNetworkConnected().
        _onSubscriptionFetched.emit(OnSubscriptionFetched(media, false))
        it.printStackTrace()
    }
}
