/*
 * Tests SubscriptionsViewModel against a StubServer. An inner Middleware class implements
 * SubscriptionRepository with OkHttp calls to the server's middleware path and decodes the JSON
 * replies. Each view model gets file-backed DataStores created in storeScope, and the @After
 * method cancels that scope before stopping the server. The tests trigger a voucher or a purchase
 * and then poll uiStateFlow with awaitState. The voucher test also asks the middleware directly
 * whether a subscription now exists.
 */
package tv.accedo.elevate.feature.subscription

import android.app.Activity
import android.os.Looper
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.api.client.OneApiClient
import app.auth.SubscriptionRepository
import app.config2.ConfigurationSerializer
import app.control.ControlRepositoryImpl
import app.datastore.datasource.ApplicationConfigurationDataSourceImpl
import app.datastore.datasource.PreferencesDataSourceImpl
import app.subscription.ui.PaymentState
import app.subscription.ui.SubscriptionViewState
import cmsclient.OneApiService
import com.android.billingclient.api.BillingClient
import config.ControlConfigProvider
import config.PreferencesDataStoreProvider
import events.EventPublisherImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.SessionPolicy
import session.SessionRepository
import session.SessionStore
import session.SessionUseCase
import stubs.StubServer
import tv.accedo.elevate.domain.model.cms.Option
import usecase.impl.ActivateVoucherImpl
import usecase.impl.ApplicationConfigProvider
import usecase.impl.GetActiveSubscriptionImpl
import usecase.impl.SetActiveSubscriptionImpl

/** Vouchers against the stand-in middleware, and a purchase against the unpaid store stand-in. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsViewModelTest {
    private val server = StubServer.start()
    /**
     * The DataStores built in viewModel() run in this scope. SupervisorJob keeps one failing child
     * from cancelling the others, and stop() cancels the scope to end their work.
     */
    private val storeScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** Test-only middleware client standing for the account data source (not in the build yet). */
    private inner class Middleware : SubscriptionRepository {
        private val http = OkHttpClient()
        // ignoreUnknownKeys lets a reply carry fields that the response classes do not declare,
        // without failing the decode.
        private val json = Json { ignoreUnknownKeys = true }
        // Sends every request with the same device id and bearer token; GET passes a null body.
        // use closes the response after its body is read, and the !! throws if the response has no
        // body.
        private suspend fun call(method: String, path: String, body: String?) = withContext(Dispatchers.IO) {
            val request = Request.Builder().url("${server.baseUrl}/middleware/$path")
                .header("deviceId", "device-1").header("Authorization", "Bearer user-1")
                .method(method, body?.toRequestBody("application/json".toMediaType())).build()
            http.newCall(request).execute().use { it.body!!.string() }
        }
        // runCatching turns a network or decoding exception into Result.failure, which the view
        // model's use cases then receive.
        override suspend fun activateVoucher(code: String) =
            runCatching { json.decodeFromString<tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse>(call("POST", "voucher/activate", """{"voucherCode":"$code"}""")) }
        override suspend fun getActiveSubscription() =
            runCatching { json.decodeFromString<tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse>(call("GET", "subscription", null)) }
        override suspend fun getStarzplayContentToken(contentId: String, contentType: String) = TODO()
        override suspend fun activateOsnAccount() = TODO()
        override suspend fun setActiveSubscription(planType: String, offerCode: String, planDetail: String, paymentMethod: String, paymentReference: String) = TODO()
    }

    private val middleware = Middleware()

    private fun viewModel(): SubscriptionsViewModel {
        val context = RuntimeEnvironment.getApplication()
        val client = OneApiClient("app-key", "device-1")
        // Both stores are backed by files that the providers resolve from the application context,
        // unlike the in-memory stores in the other view-model tests.
        val configStore = DataStoreFactory.create(ConfigurationSerializer, scope = storeScope, produceFile = ControlConfigProvider(context))
        val preferences = PreferencesDataSourceImpl(PreferenceDataStoreFactory.create(scope = storeScope, produceFile = PreferencesDataStoreProvider(context)))
        val sessionUseCase = SessionUseCase(SessionRepository(SessionStore()))
        val control = ControlRepositoryImpl(context, Dispatchers.IO, client, OneApiService(client), EventPublisherImpl(context, OneApiService(client)),
            ApplicationConfigurationDataSourceImpl(Dispatchers.IO, configStore), preferences, sessionUseCase, SessionPolicy(sessionUseCase))
        return SubscriptionsViewModel(preferences, ActivateVoucherImpl(middleware), SetActiveSubscriptionImpl(middleware),
            GetActiveSubscriptionImpl(middleware), ApplicationConfigProvider(control, 0), context)
    }

    /** Runs the main looper until [done] holds for the view state (network calls run on IO). */
    private fun SubscriptionsViewModel.awaitState(done: (SubscriptionViewState) -> Boolean): SubscriptionViewState {
        // Polls up to 500 times, draining the main looper and sleeping 10 ms between checks (about
        // 5 s). It returns the last state even if done never held, leaving the assertions to fail.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(uiStateFlow.value)) return uiStateFlow.value
            Thread.sleep(10)
        }
        return uiStateFlow.value
    }

    @After
    fun stop() {
        storeScope.cancel()
        server.stop()
    }

    @Test
    fun wrongVoucherCountsAttemptsAndTheRightOneSubscribes() {
        val viewModel = viewModel()
        viewModel.redeemVoucher("9999-9999-9999-9999-9999")
        // Waiting for loading to end covers the failed call. The server's reply is expected to
        // carry the error code and an attempts value as a string, while the view model counts one
        // failed attempt.
        val failed = viewModel.awaitState { !it.isLoading }
        assertEquals("INVALID_VOUCHER_CODE", failed.errorCode)
        assertEquals("4", failed.errorData?.attempts)
        assertEquals(1, failed.failedVoucherAttempts)

        viewModel.redeemVoucher("1111-2222-3333-4444-5555")
        assertTrue(viewModel.awaitState { it.isRedeemedSuccess }.isRedeemedSuccess)
        var subscribed = false
        // onVoucherRedeemed is expected to invoke the callback before it returns, which
        // runBlocking waits for.
        runBlocking { viewModel.onVoucherRedeemed { subscribed = true } }
        assertTrue(subscribed)
        // Asks the middleware directly, apart from the view model, to confirm that the server now
        // reports an active subscription.
        assertTrue(runBlocking { middleware.getActiveSubscription() }.getOrThrow().subscriptions.isNotEmpty())
    }

    @Test
    fun purchaseOnTheStoreStandInEndsUnpaidInThePaymentStatus() {
        val viewModel = viewModel()
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // Only planId is given; the other Option fields are null.
        viewModel.billingManager.launchPurchase(activity, Option(null, planId = "premium_monthly", price = null, pricePerMonth = null, recommended = null))
        val state = viewModel.awaitState { it.showSubscriptionPaymentStatus }
        // The store in this test is expected to answer ITEM_UNAVAILABLE, which the view model
        // reports as a failed payment whose isSuccess is false.
        assertEquals(PaymentState.PaymentFailed(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE), state.subscriptionStatus)
        assertEquals(false, state.subscriptionStatus!!.isSuccess)
    }
}
