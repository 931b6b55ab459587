/*
 * One suspend call passes the plan, offer and payment details and returns the subscription
 * response, or its failure, as a Result.
 */
package session

import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse

/**
 * Activates a purchased subscription plan.
 */
interface SetActiveSubscription {
    suspend fun setActiveSubscription(
        planType: String,
        offerCode: String,
        planDetail: String,
        paymentMethod: String,
        paymentReference: String
    ): Result<SubscriptionResponse>
}
