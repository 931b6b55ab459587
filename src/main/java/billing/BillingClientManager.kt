package billing

import android.app.Activity
import android.content.Context
import app.subscription.ui.PaymentState
import billing.store.StoreBillingClient
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import effects.EffectFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.accedo.elevate.domain.model.cms.Option

/**
 * Play Billing for the subscription plans: connects the billing client, queries the subscription
 * products and the user's purchases, launches a plan's purchase flow and turns every outcome into
 * a [PaymentState] on [purchaseUpdates]. The Play Store itself is the store stand-in here, so no
 * purchase ever succeeds.
 */
class BillingClientManager(context: Context) : PurchasesUpdatedListener, BillingClientStateListener {
    companion object {
        val LOCK = Any()
    }

    val billingClient: BillingClient = StoreBillingClient(this)

    val effectFlow = EffectFlow<Any>()

    /** Every payment outcome, for the subscriptions view model's payment pipeline. */
    val purchaseUpdates: Flow<PaymentState> = effectFlow.filterIsInstance<PaymentState>()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var productDetails: List<ProductDetails> = emptyList()

    init {
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        Timber.tag("BillingClientManager").d("onBillingSetupFinished: ${result.responseCode} ${result.debugMessage}")
        if (result.responseCode != BillingClient.BillingResponseCode.OK) return
        scope.launch { QuerySubscriptionPurchasesContinuation(this@BillingClientManager).run() }
    }

    override fun onBillingServiceDisconnected() {
        Timber.tag("BillingClientManager").d("onBillingServiceDisconnected")
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> processPurchases(purchases.orEmpty(), true)
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingClient.BillingResponseCode.NETWORK_ERROR,
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED ->
                sendEffect(effectFlow, PaymentState.NetworkPaymentError(result.responseCode))
            else -> sendEffect(effectFlow, PaymentState.PaymentFailed(result.responseCode))
        }
    }

    /**
     * Starts the store's purchase flow for [plan]; a plan the store doesn't sell ends as
     * PaymentFailed(ITEM_UNAVAILABLE) without a flow.
     */
    fun launchPurchase(activity: Activity, plan: Option) {
        scope.launch {
            if (productDetails.none { it.productId == plan.planId }) {
                QuerySubscriptionProductDetailsJob(this@BillingClientManager, productQuery(plan.planId.orEmpty())).run()
            }
            val details = productDetails.firstOrNull { it.productId == plan.planId }
            val offer = details?.subscriptionOfferDetails?.firstOrNull()
            if (details == null || offer == null) {
                sendEffect(effectFlow, PaymentState.PaymentFailed(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE))
                return@launch
            }
            val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
                listOf(BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details).setOfferToken(offer.offerToken).build())
            ).build()
            billingClient.launchBillingFlow(activity, params)
        }
    }

    fun updateProductDetails(details: List<ProductDetails>) {
        productDetails = details
    }

    /**
     * Purchases the store reports: a new purchase ([isNew]) goes to the pipeline as
     * InitialPurchaseSuccess; known ones only when some are not acknowledged yet.
     */
    fun processPurchases(purchases: List<Purchase>, isNew: Boolean) {
        val purchased = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        if (isNew || purchased.any { !it.isAcknowledged }) {
            if (purchased.isNotEmpty()) sendEffect(effectFlow, PaymentState.InitialPurchaseSuccess(purchased))
        }
    }

    fun sendEffect(flow: EffectFlow<Any>, effect: Any) {
        scope.launch { SendEffectContinuation(flow, effect).run() }
    }

    private fun productQuery(productId: String): QueryProductDetailsParams.Builder = QueryProductDetailsParams.newBuilder()
        .setProductList(listOf(QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId).setProductType(BillingClient.ProductType.SUBS).build()))
}
