/*
 * Adapts the voucher screen to a lazy list. When invoked with a LazyListScope, it adds exactly one
 * item that builds a VoucherContentItem from the same fifteen values and composes it. Passing this
 * object as a LazyColumn content lambda yields a one-item list, so the whole form scrolls as a
 * single unit.
 */
package app.subscription.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

/**
 * Constructor parameters match VoucherContentItem's, one for one, in the same order. Adding or
 * reordering one requires changing both classes and the forwarding call below.
 */
internal class VoucherLazyColumnContent(
    private val onBack: () -> Unit,
    private val changed: Int,
    private val state: State<SubscriptionViewState>,
    private val onRedeem: () -> Unit,
    private val onContactUs: ContactUsEmailAction,
    private val onSubmit: RedeemVoucherAction,
    private val onRetry: () -> Unit,
    private val onSkip: () -> Unit,
    private val focusState: FocusRequester,
    private val voucherCode: MutableState<String>,
    private val interactionSource: MutableInteractionSource,
    private val isSubmitEnabled: MutableState<Boolean>,
    private val buttonChanged: Int,
    private val isLoading: MutableState<Boolean>,
    private val viewModel: SubscriptionsViewModel
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // A new VoucherContentItem is created each time this item composes. Its fields are only
        // references, so state across recompositions lives in the holders passed in.
        lazyColumn.item {
            VoucherContentItem(
                onBack,
                changed,
                state,
                onRedeem,
                onContactUs,
                onSubmit,
                onRetry,
                onSkip,
                focusState,
                voucherCode,
                interactionSource,
                isSubmitEnabled,
                buttonChanged,
                isLoading,
                viewModel,
            ).invoke()
        }
    }
}
