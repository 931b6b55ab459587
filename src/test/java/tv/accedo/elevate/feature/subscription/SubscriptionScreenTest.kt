package tv.accedo.elevate.feature.subscription

import account.MemoryStore
import account.accountDataSource
import account.signIn
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.emptyPreferences
import app.AppDriver
import app.api.client.OneApiClient
import app.control.ControlRepositoryImpl
import app.datastore.datasource.ApplicationConfigurationDataSourceImpl
import app.datastore.datasource.PreferencesDataSourceImpl
import app.subscription.ui.PaymentState
import app.subscription.ui.SubscriptionScreen
import app.theme.ElevateTheme
import app.theme.appColors
import cmsclient.OneApiService
import com.android.billingclient.api.BillingClient
import com.google.firebase.auth.FirebaseAuth
import data.repository.SubscriptionRepositoryImpl
import events.EventPublisherImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.SessionPolicy
import session.SessionRepository
import session.SessionStore
import session.SessionUseCase
import stubs.StubServer
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

import tv.app1001.android.R
import usecase.impl.ActivateVoucherImpl
import usecase.impl.ApplicationConfigProvider
import usecase.impl.GetActiveSubscriptionImpl
import usecase.impl.PreferencesAccessor
import usecase.impl.SetActiveSubscriptionImpl

/**
 * The plans screen with the stand-in's configured plans, and a purchase on the store stand-in that stays unpaid. A Compose test
 * here leaves later Compose tests of the same run without composition coroutines (cause not found
 * yet), so it sits in this package, which runs after the other screen tests.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionScreenTest {
    private val server = StubServer.start()
    private val activities = mutableListOf<org.robolectric.android.controller.ActivityController<AppCompatActivity>>()
    private val models = mutableListOf<SubscriptionsViewModel>()

    @After
    fun stop() {
        // Ends the lock countdown and the compositions, so nothing runs on into later tests.
        models.forEach { it.collectJob?.cancel() }
        activities.forEach { it.pause().stop().destroy() }
        server.stop()
        FirebaseAuth.reset()
        System.clearProperty("cms.baseUrl")
    }

    private fun model(): SubscriptionsViewModel {
        System.setProperty("cms.baseUrl", server.cmsBaseUrl)
        val context = RuntimeEnvironment.getApplication()
        val client = OneApiClient("app-key", "device-1")
        val preferences = PreferencesDataSourceImpl(MemoryStore(emptyPreferences()))
        val sessions = SessionUseCase(SessionRepository(SessionStore()))
        val control = ControlRepositoryImpl(context, Dispatchers.IO, client, OneApiService(client), EventPublisherImpl(context, OneApiService(client)),
            ApplicationConfigurationDataSourceImpl(Dispatchers.IO, MemoryStore(ApplicationConfiguration())), preferences, sessions, SessionPolicy(sessions))
        runBlocking { PreferencesAccessor(control, 0).readFlow() }
        val users = LocalUserAuthDataSourceImpl(context)
        val account = accountDataSource(server, users)
        runBlocking { users.updateUser(signIn(server, account)) }
        val subscriptions = SubscriptionRepositoryImpl(account, preferences)
        return SubscriptionsViewModel(preferences, ActivateVoucherImpl(subscriptions), SetActiveSubscriptionImpl(subscriptions),
            GetActiveSubscriptionImpl(subscriptions), ApplicationConfigProvider(control, 0), context).also { models += it }
    }

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_Elevate)
        activities += controller
        return controller.setup().get()
    }

    @Test
    fun plansFromTheConfigurationAndAnUnpaidPurchaseShowsPaymentFailed() {
        val model = model()
        val activity = activity()
        var left = false
        activity.setContent {
            ElevateTheme(appColors) {
                SubscriptionScreen(model, navigateUp = { left = true }, subscribeSucceeded = {}, openPrivacyAndPolicy = {}, openTermsOfService = {})
            }
        }
        val driver = AppDriver(activity)
        driver.settle()
        val texts = driver.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Choose your plan", "Plans", "Monthly", "Yearly", "Best value", "\$49.99/yearly", "Subscribe")))

        // The recommended plan starts selected; a tap selects another.
        assertEquals("plan-yearly", model.uiState.value.selectedPlan?.planId)
        driver.tap("Monthly")
        assertEquals("plan-monthly", model.uiState.value.selectedPlan?.planId)
        driver.tap("Subscribe")
        driver.settle()
        assertEquals(PaymentState.PaymentFailed(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE), model.uiState.value.subscriptionStatus)
        assertTrue(driver.texts().contains("Payment failed"))
        assertFalse(left)
    }
}
