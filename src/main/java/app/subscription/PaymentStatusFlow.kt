/*
 * Wraps a flow of PaymentState so that collecting it drives the subscriptions view model: each
 * upstream state either updates uiState or starts purchase handling, and one Unit is then emitted
 * downstream. Nothing happens until the wrapper is collected, and each collection collects
 * upstream afresh through a new PaymentStatusCollector.
 */
package app.subscription

import androidx.lifecycle.viewModelScope
import app.subscription.ui.PaymentState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

internal class PaymentStatusFlow(
    private val upstream: Flow<PaymentState>,
    private val viewModel: SubscriptionsViewModel,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(PaymentStatusCollector(collector, viewModel))
    }

    class PaymentStatusCollector(
        private val collector: FlowCollector<Unit>,
        private val viewModel: SubscriptionsViewModel,
    ) : FlowCollector<PaymentState> {
        override suspend fun emit(value: PaymentState) {
            Timber.tag("SubscriptionPaymentStatus").d(value.toString())
            when (value) {
                is PaymentState.InitialPurchaseSuccess ->
                    viewModel.viewModelScope.launch {
                        app.subscription
                            .OnSubscriptionSuccessfulBlock(value.purchase, viewModel)
                            .invoke()
                    }
                // A network failure clears and hides the payment status, while any other state is
                // stored and shown.
                PaymentState.NetworkPaymentFailed ->
                    viewModel.uiState.update {
                        it.copy(
                            isLoading = false,
                            subscriptionStatus = null,
                            showSubscriptionPaymentStatus = false,
                        )
                    }
                else ->
                    viewModel.uiState.update {
                        it.copy(
                            isLoading = false,
                            subscriptionStatus = value,
                            showSubscriptionPaymentStatus = true,
                        )
                    }
            }
            // Downstream gets one Unit for every upstream state, including the purchase success
            // case.
            collector.emit(Unit)
        }
    }
}
