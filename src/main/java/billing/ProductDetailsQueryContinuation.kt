/*
 * Runs one Play Billing product-details query as a suspend call. The builder is built only when
 * run() is called, so changes made to it before then are included. The billing client is also read
 * from the manager at that moment.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails

internal class ProductDetailsQueryContinuation(
    billingClientManager: BillingClientManager,
    params: QueryProductDetailsParams.Builder,
) {
    private val billingClientManager: BillingClientManager = billingClientManager
    private val params: QueryProductDetailsParams.Builder = params

    suspend fun run(): ProductDetailsResult {
        val billingClient: BillingClient = billingClientManager.billingClient
        val productDetailsParams: QueryProductDetailsParams = params.build()
        return billingClient.queryProductDetails(productDetailsParams)
    }
}
