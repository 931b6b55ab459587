/*
 * Holds the immutable UI state of the subscription and voucher flow: loading and error flags,
 * voucher failure tracking, the loaded subscription options, the chosen plan and a held billing
 * Purchase.
 */
package app.subscription.ui

import com.android.billingclient.api.Purchase
import tv.accedo.elevate.domain.model.cms.Option
import tv.accedo.elevate.domain.model.cms.SubscriptionOptions
import tv.accedo.elevate.domain.model.subscription.ErrorData

/**
 * As a data class it offers copy() for changing single fields and equality over all constructor
 * fields.
 */
data class SubscriptionViewState(
    val isLoading: Boolean = false,
    val isRedeemedSuccess: Boolean = false,
    val subscriptionStatus: PaymentState? = null,
    val showSubscriptionPaymentStatus: Boolean = false,
    val isError: Boolean = false,
    val errorCode: String? = "UNKNOWN",
    val errorData: ErrorData? = ErrorData("0.0"),
    val failedVouchersCode: List<String> = emptyList(),
    val failedVoucherAttempts: Int = 0,
    val subscriptionOptions: SubscriptionOptions? = null,
    val selectedPlan: Option? = null,
    val tempPurchase: Purchase? = null,
) {
    companion object {
        /**
         * DEFAULT spells out each constructor default; errorCode and errorData start non-null even
         * though their types allow null.
         */
        val DEFAULT = SubscriptionViewState(
            isLoading = false,
            isRedeemedSuccess = false,
            subscriptionStatus = null,
            showSubscriptionPaymentStatus = false,
            isError = false,
            errorCode = "UNKNOWN",
            errorData = ErrorData("0.0"),
            failedVouchersCode = emptyList(),
            failedVoucherAttempts = 0,
            subscriptionOptions = null,
            selectedPlan = null,
            tempPurchase = null
        )
    }
}
