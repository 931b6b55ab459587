/*
 * Runs the view model's active-subscription use case and prints the stack trace of any failure it
 * returns.
 */
package app.di

import tv.accedo.elevate.app.ElevateViewModel

class ActiveSubscriptionsLoader(private val viewModel: ElevateViewModel) {

    suspend fun load() {
        viewModel.getActiveSubscriptionUseCase()
            .onSuccess { activeSubscription ->
            }
            .onFailure { throwable -> throwable.printStackTrace() }
    }
}
