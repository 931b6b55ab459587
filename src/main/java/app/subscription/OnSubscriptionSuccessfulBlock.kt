/*
 * Picks the first unacknowledged purchase from a billing update, stores it in uiState as
 * tempPurchase and hands it to InnerSetActiveSubscriptionBlock in a new view model coroutine. With
 * none found, it only ends loading and logs an error.
 */
package app.subscription

import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

class OnSubscriptionSuccessfulBlock(
    private val purchases: List<Purchase>,
    private val viewModel: SubscriptionsViewModel,
) {
    suspend operator fun invoke() {
        val tempPurchase: Purchase? =
            purchases.filterNot { it.isAcknowledged }.also {
                // The count of extra unacknowledged purchases is only logged; just the first is
                // processed, so with three the log reports 3 and two are left untouched here.
                if (it.size > 1) {
                    Timber.tag("onSubscriptionSuccessful").e("More than one purchase found unacknowledged, count: ${it.size}")
                }
            }.firstOrNull()
        if (tempPurchase != null) {
            viewModel.uiState.update {
                it.copy(
                    tempPurchase = tempPurchase,
                )
            }
            viewModel.viewModelScope.launch { app.subscription.InnerSetActiveSubscriptionBlock(viewModel, tempPurchase).invoke() }
        } else {
            viewModel.uiState.update { it.copy(isLoading = false) }
            Timber.tag("onSubscriptionSuccessful").e("No unacknowledged purchase found")
        }
    }
}
