/*
 * Queries the user's current subscription purchases and passes the list to processPurchases with
 * false. It suspends until the billing client answers, and it reads the client from the manager at
 * call time.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.queryPurchasesAsync

internal class QuerySubscriptionPurchasesContinuation(
    billingClientManager: BillingClientManager,
) {
    private val billingClientManager: BillingClientManager = billingClientManager

    suspend fun run() {
        val billingClient: BillingClient = billingClientManager.billingClient
        val purchaseResult: PurchasesResult = billingClient.queryPurchasesAsync(BillingClient.ProductType.SUBS)
        billingClientManager.processPurchases(purchaseResult.purchasesList, false)
    }
}
