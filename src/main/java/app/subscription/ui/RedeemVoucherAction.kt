/*
 * Submits the entered voucher code to the subscriptions view model when the user triggers
 * redemption. Calls are ignored while a submission is in progress or the code is empty. Otherwise
 * the action clears focus, hides the keyboard and launches redemption in the view model's
 * coroutine scope.
 */
package app.subscription.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

internal class RedeemVoucherAction(
    private val isSubmitting: Boolean,
    private val focusManager: FocusManager,
    private val softwareKeyboard: SoftwareKeyboardController?,
    private val viewModel: SubscriptionsViewModel,
    private val voucherCodeState: MutableState<String>
): () -> Unit {
    override fun invoke() {
        // isSubmitting is a plain Boolean captured at construction, so this guard sees the flag
        // from when the object was built, not a live value.
        if (!isSubmitting && voucherCodeState.value.isNotEmpty()) {
            focusManager.clearFocus(false)
            softwareKeyboard?.hide()
            // The code is read before launching, so the coroutine redeems the value present at the
            // tap even if the field changes afterwards.
            val currentCode = voucherCodeState.value
            viewModel.viewModelScope.launch {
                viewModel.redeemVoucher(currentCode)
            }
        }
    }
}
