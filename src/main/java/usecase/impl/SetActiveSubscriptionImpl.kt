/*
 * Records an active subscription by passing plan type, offer code, plan detail, payment method and
 * payment reference, in that order, to the subscription repository and returning its Result
 * unchanged.
 */
package usecase.impl

import app.auth.SubscriptionRepository
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse
import session.SetActiveSubscription

class SetActiveSubscriptionImpl(
    private val subscriptionRepository: SubscriptionRepository
) : SetActiveSubscription {

    override suspend fun setActiveSubscription(
        planType: String,
        offerCode: String,
        planDetail: String,
        paymentMethod: String,
        paymentReference: String
    ): Result<SubscriptionResponse>{
        return subscriptionRepository.setActiveSubscription(planType, offerCode,planDetail,paymentMethod,paymentReference)
    }
}
