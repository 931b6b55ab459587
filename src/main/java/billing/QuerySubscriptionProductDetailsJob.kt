/*
 * Fetches subscription product details on the IO dispatcher and passes the result to
 * BillingClientManager. A failed query emits an UnknownPaymentError effect to the manager's effect
 * flow and logs a warning. A successful query publishes the list through updateProductDetails, and
 * an empty list also logs an error.
 */
package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.subscription.ui.PaymentState
import timber.log.Timber

internal class QuerySubscriptionProductDetailsJob(
    billingClientManager: BillingClientManager,
    params: QueryProductDetailsParams.Builder,
) {
    private val billingClientManager: BillingClientManager = billingClientManager
    private val params: QueryProductDetailsParams.Builder = params

    suspend fun run() {
        var productDetailsResponse: ProductDetailsResult = withContext(Dispatchers.IO) {
            ProductDetailsQueryContinuation(billingClientManager, params).run()
        }
        val billingResult: BillingResult = productDetailsResponse.billingResult
        val responseCode: Int = billingResult.responseCode
        val debugMessage: String = billingResult.debugMessage
        val productDetailsList = productDetailsResponse.productDetailsList
        // 0 is the billing library's OK code. For example, a code of 0 with a null list still
        // takes this branch and emits UnknownPaymentError(0).
        if (responseCode != 0 || productDetailsList == null) {
            val paymentState: PaymentState.UnknownPaymentError =
                PaymentState.UnknownPaymentError(productDetailsResponse.billingResult.responseCode)
            billingClientManager.sendEffect(
                billingClientManager.effectFlow,
                paymentState
            )
            // A Timber tag applies only to the next log call, so it must come right before it.
            Timber.tag("BillingClientManager")
            Timber.w("onProductDetailsResponse - Unexpected error: $responseCode $debugMessage")
        } else {
            if (productDetailsList.isEmpty()) {
                Timber.tag("BillingClientManager")
                Timber.e("processProductDetails: Found null ProductDetails. Check to see if the products you requested are correctly published in the Google Play Console.")
                // Observers still receive an empty list here, so product details from an earlier
                // query are cleared.
                billingClientManager.updateProductDetails(emptyList())
                return
            }
            billingClientManager.updateProductDetails(productDetailsList)
        }
    }
}
