/*
 * Two journeys sign in, pick the monthly plan and subscribe, and differ only in the store. The
 * first leaves StoreBillingClient as it is and expects the payment to fail. The second replaces
 * its product query and purchase flow with PaidStore, which offers one plan and hands back a
 * purchase through the client's own purchases listener. After that payment the premium movie's
 * page must offer Play instead of asking for a subscription.
 */
package app.journey

import android.app.Activity
import app.StandInServer
import billing.store.StoreBillingClient
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import app.DeviceTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.experimental.LazyApplication
import tv.accedo.elevate.app.ElevateApplication

/** The plans screen in the started app, for a user signed in through its own screens. */
@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = ElevateApplication::class)
class PlansJourneyTest {
    @get:Rule
    val standIn = StandInServer()
    private val server get() = standIn.server

    @Test
    fun aPlanBoughtOnTheUnpaidStoreEndsInThePaymentFailedStatus() {
        val driver = startSignedIn(server)
        driver.go("tap:Monthly")
        driver.go("tap:Subscribe")
        assertTrue(driver.texts().toString(), "Payment failed" in driver.await("Payment failed"))
    }

    /**
     * instrumentedPackages lets Robolectric put the PaidStore shadow on a class from
     * billing.store, which it would otherwise load unchanged.
     */
    @Test
    @Config(shadows = [PaidStore::class], instrumentedPackages = ["billing.store"])
    fun afterAPurchaseOnAPaidStoreAPremiumMoviePlays() {
        val driver = startSignedIn(server)
        driver.go("tap:Monthly")
        driver.go("tap:Subscribe")
        assertTrue(driver.texts().toString(), "Payment successful" in driver.await("Payment successful"))
        driver.go("tap:Start watching now")
        driver.await("Last Signal")
        driver.go("tap:Last Signal")
        val movie = driver.await("A radio operator hears a call nobody else can.")
        assertTrue(movie.toString(), "Play" in movie && "Subscribe to watch" !in movie)
    }
}

/** The store as a paying user's (a test's setting): it sells the monthly plan, and its purchase flow ends in a purchase. */
@Implements(StoreBillingClient::class)
class PaidStore {
    /**
     * The StoreBillingClient this shadow stands in for, used to read its private listener field.
     */
    @RealObject
    private lateinit var store: StoreBillingClient

    private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

    @Implementation
    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val id = "plan-monthly"
        // Play Billing's product JSON for a subscription with one offer and one pricing phase:
        // 1,000,000 micros is 1 USD, billed every month (P1M).
        val json = """{"productId":"$id","type":"subs","title":"$id","name":"$id","description":"",
            "subscriptionOfferDetails":[{"offerIdToken":"offer-$id","basePlanId":"$id","offerTags":[],
            "pricingPhases":[{"priceAmountMicros":1000000,"priceCurrencyCode":"USD","formattedPrice":"$1","billingPeriod":"P1M","recurrenceMode":1,"billingCycleCount":0}]}]}"""
        // ProductDetails is built from that JSON through its declared String constructor, opened
        // by reflection.
        val details = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(json)
        // The answer comes before this method returns, on the calling thread.
        listener.onProductDetailsResponse(ok, listOf(details))
    }

    @Implementation
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // The listener the app gave the client, so the purchase reaches the app by the same path a
        // real store's would.
        val listener = StoreBillingClient::class.java.getDeclaredField("listener").apply { isAccessible = true }.get(store) as PurchasesUpdatedListener
        // The purchase names plan-monthly, the product offered above; nanoTime makes each token
        // new, and acknowledged is false.
        val purchase = Purchase("""{"orderId":"GPA.1","packageName":"tv.app1001.android","productIds":["plan-monthly"],"purchaseTime":${System.currentTimeMillis()},
            "purchaseState":0,"purchaseToken":"token-${System.nanoTime()}","acknowledged":false,"autoRenewing":true}""", "signature")
        listener.onPurchasesUpdated(ok, listOf(purchase))
        // OK reports the flow as launched, after the purchase has already been delivered.
        return ok
    }
}
