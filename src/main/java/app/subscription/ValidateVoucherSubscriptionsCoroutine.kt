/*
 * Reloads active subscriptions; on success it runs onComplete and then clears the refreshing flag,
 * while a failure only prints its stack trace and leaves refreshing and onComplete untouched.
 */
package app.subscription

import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel
import usecase.impl.GetActiveSubscriptionImpl

suspend fun SubscriptionsViewModel.validateVoucherActiveSubscriptions(
    onComplete: () -> Unit
) {

    val activeSubscriptionJson = (checkoutHandler as GetActiveSubscriptionImpl).getActiveSubscription()
    if (activeSubscriptionJson.isSuccess) {
        val response = activeSubscriptionJson.getOrNull() as ActiveSubscriptionResponse
        onComplete.invoke()
        setRefreshing(false)
    }
    activeSubscriptionJson.exceptionOrNull()?.printStackTrace()
}
