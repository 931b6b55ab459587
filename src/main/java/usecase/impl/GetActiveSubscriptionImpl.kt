/*
 * Passes the active-subscription request straight to the subscription repository and returns its
 * Result unchanged.
 */
package usecase.impl

import app.auth.SubscriptionRepository
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import usecase.GetActiveSubscription

class GetActiveSubscriptionImpl(
    private val repository: SubscriptionRepository
): GetActiveSubscription {

    override suspend fun getActiveSubscription(): Result<ActiveSubscriptionResponse> {
        return repository.getActiveSubscription()
    }

}
