package usecase

import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse

/**
 * Reads the user's active subscriptions.
 */
interface GetActiveSubscription {
    suspend fun getActiveSubscription(): Result<ActiveSubscriptionResponse>
}
