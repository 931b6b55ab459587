/*
 * Asks the active-subscription use case for the user's store subscriptions and turns the answer
 * into a payment status on uiState. Every outcome clears isLoading and shows the status: a
 * non-empty list marks the payment completed, while an empty list or a failed result asks for a
 * retry.
 */
package app.subscription

import app.subscription.ui.PaymentState
import app.subscription.ui.SubscriptionViewState
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel
import usecase.impl.GetActiveSubscriptionImpl

 suspend fun SubscriptionsViewModel.validateStoreActiveSubscriptions() {
    // checkoutHandler must be a GetActiveSubscriptionImpl at runtime, or this cast throws
    // ClassCastException.
    val activeSubscriptionJson = (checkoutHandler as GetActiveSubscriptionImpl).getActiveSubscription()
    if (activeSubscriptionJson.isSuccess) {
        val response = activeSubscriptionJson.getOrNull() as ActiveSubscriptionResponse
        if (response.subscriptions.isNotEmpty()) {
            uiState.update {
                it.copy(
                    isLoading = false,
                    subscriptionStatus = PaymentState.PaymentCompleted,
                    showSubscriptionPaymentStatus = true
                )
            }
        } else {
            uiState.update {
                it.copy(
                    isLoading = false,
                    subscriptionStatus = PaymentState.PaymentRetry,
                    showSubscriptionPaymentStatus = true
                )
            }
        }
    }

    // On failure, offer a retry
    if (activeSubscriptionJson.exceptionOrNull() != null) {
        uiState.update {
            it.copy(
                isLoading = false,
                subscriptionStatus = PaymentState.PaymentRetry,
                showSubscriptionPaymentStatus = true
            )
        }
    }
}
