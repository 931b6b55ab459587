/*
 * Redeems a voucher code through the view model's billing and reflects the outcome in its uiState
 * flow. Each call first marks loading, then clears it again after an empty code, a failed call, a
 * rejected code or a success. Only a rejected code also records the error code, error data and the
 * failing code.
 */
package app.subscription

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

class ActivateVoucherBlock(
    private val viewModel: SubscriptionsViewModel,
    private val voucherCode: String,
) {
    suspend operator fun invoke() {
        // Loading is set and earlier result flags are cleared before the empty check, so an empty
        // code clears isLoading again before returning.
        viewModel.uiState.update { it.copy(isLoading = true, isRedeemedSuccess = false, isError = false) }
        if (voucherCode.isEmpty()) {
            viewModel.uiState.update { it.copy(isLoading = false) }
            return
        }

        // activateVoucher returns a Result, and onFailure and onSuccess each run only for their
        // own case, so exactly one branch below updates the state.
        viewModel.billing
            .activateVoucher(voucherCode)
            .onFailure {
                // A failed call prints the trace and ends loading with the error flag set.
                it.printStackTrace()
                viewModel.uiState.update { uiState ->
                    uiState.copy(
                        isLoading = false,
                        isRedeemedSuccess = false,
                        isError = true,
                    )
                }
            }.onSuccess {
                // A null success value is handled as a rejection, the same as false.
                if (it.success == true) {
                    viewModel.uiState.update { uiState ->
                        uiState.copy(
                            isLoading = false,
                            isRedeemedSuccess = true,
                            isError = false,
                        )
                    }
                } else {
                    // The code is appended and then deduplicated with order kept, so failing "A"
                    // twice leaves ["A"] while failedVoucherAttempts still rises from 1 to 2.
                    viewModel.uiState.update { uiState ->
                        uiState.copy(
                            isLoading = false,
                            isRedeemedSuccess = false,
                            isError = true,
                            errorCode = it.code,
                            errorData = it.errorData,
                            failedVouchersCode = uiState.failedVouchersCode.toMutableList().apply { add(voucherCode) }.toSet().toList(),
                            failedVoucherAttempts = uiState.failedVoucherAttempts + 1,
                        )
                    }
                }
            }
    }
}
