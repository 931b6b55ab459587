/*
 * Sends one Play Billing purchase's details to the config store as the active subscription. It
 * then tracks an analytics event named for the outcome and, whichever way the call went, launches
 * a revalidation of store subscriptions in the view model scope.
 */
package app.subscription

import app.analytics.Analytics
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

class InnerSetActiveSubscriptionBlock(
    private val viewModel: SubscriptionsViewModel,
    private val purchase: Purchase,
) {
    suspend operator fun invoke() {
        // Only the first product id is sent, and a purchase with no products or no order id sends
        // an empty string in that slot.
        val productId = purchase.products.firstOrNull() ?: ""
        val purchaseTime = purchase.purchaseTime.toString()
        val purchaseToken = purchase.purchaseToken
        val orderId = purchase.orderId ?: ""
        val signature = purchase.signature
        viewModel.configStore.setActiveSubscription(productId, purchaseTime, purchaseToken, orderId, signature).also {
            when (it.isSuccess) {
                true -> {
                    Analytics.getInstance().track("svod_server_success")
                    viewModel.viewModelScope.launch { viewModel.validateStoreActiveSubscriptions() }
                }
                false -> {
                    Analytics.getInstance().track("svod_server_failed")
                    viewModel.viewModelScope.launch { viewModel.validateStoreActiveSubscriptions() }
                }
            }
        }
    }
}
