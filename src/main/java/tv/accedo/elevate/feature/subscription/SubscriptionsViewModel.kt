package tv.accedo.elevate.feature.subscription

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import session.ActivateVoucher
import usecase.GetActiveSubscription
import session.SetActiveSubscription
import usecase.impl.ActivateVoucherImpl
import usecase.impl.ApplicationConfigProvider
import usecase.impl.GetActiveSubscriptionImpl
import usecase.impl.SetActiveSubscriptionImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.datastore.datasource.PreferencesDataSourceImpl
import timber.log.Timber
import billing.BillingClientManager
import app.subscription.ActivateVoucherBlock
import app.subscription.InnerSetActiveSubscriptionBlock
import com.android.billingclient.api.Purchase
import app.subscription.PaymentStatusFlow
import app.subscription.validateVoucherActiveSubscriptions
import app.subscription.ui.SubscriptionViewState
import app.repository.UserAppPreferencesDataSource

/**
 * ViewModel for the subscriptions screen.
 * Call setRefreshing to update the loading state.
 */
class SubscriptionsViewModel(
    repository: PreferencesDataSourceImpl,
    billing: ActivateVoucherImpl,
    configStore: SetActiveSubscriptionImpl,
    checkoutHandler: GetActiveSubscriptionImpl,
    applicationConfigProvider: ApplicationConfigProvider,
    context: Context
) : ViewModel() {

    private val repository: UserAppPreferencesDataSource = repository
    val billing: ActivateVoucher = billing
    val configStore: SetActiveSubscription = configStore
    val checkoutHandler: GetActiveSubscription = checkoutHandler

    /**
     * Construction runs while holding BillingClientManager.LOCK, so it never overlaps other code
     * that synchronizes on the same lock.
     */
    val billingManager: BillingClientManager =
        synchronized(BillingClientManager.LOCK) { BillingClientManager(context) }

    val uiState = MutableStateFlow(SubscriptionViewState.DEFAULT)
    val uiStateFlow = uiState.asStateFlow()

    private val _isRefreshing = MutableStateFlow(false)
    val refreshingFlow = _isRefreshing.asStateFlow()

    /** Seconds left of the voucher lock, counted down by the lock timer. */
    val selectedIndexState = MutableStateFlow(0)
    val selectedIndexFlow = selectedIndexState.asStateFlow()
    val lockCountdownSeconds = selectedIndexFlow

    /** Whether the voucher input is locked (the countdown runs). */
    val expandedState = MutableStateFlow(false)
    val expandedFlow = expandedState.asStateFlow()
    val isVoucherLocked = expandedFlow

    private val _isVoucherDialogVisible = MutableStateFlow(false)
    val isVoucherDialogVisible = _isVoucherDialogVisible.asStateFlow()

    var collectJob: Job? = null

    init {
        // Every payment outcome goes through the payment pipeline into uiState. Collection is bound
        // to viewModelScope, so it stops when the ViewModel is cleared.
        PaymentStatusFlow(billingManager.purchaseUpdates, this)
            .launchIn(viewModelScope)

        val configuration = applicationConfigProvider.getApplicationConfiguration().androidSubscriptionPlansScreen
        // Preselect the recommended option, falling back to the first one
        val defaultIndex =
            configuration.subscriptionOptions?.options?.indexOfFirst { it.recommended != null }
                ?.takeIf { it != -1 } ?: 0

        // If the options list is null or empty, currentOption stays null, because getOrNull(0)
        // finds nothing. Example: if only option 2 is recommended, index 2 is selected.
        uiState.update { state ->
            state.copy(
                subscriptionOptions = configuration,
                selectedPlan = configuration.subscriptionOptions?.options?.getOrNull(
                    defaultIndex
                )
            )
        }
    }

    override fun onCleared() {
        Timber.tag("BillingClientManager").d("ON_DESTROY")
        // The log message treats the billing client as single-use, so its connection is ended here
        // instead of being kept for reuse. A client that is not ready is left alone.
        if (billingManager.billingClient.isReady) {
            Timber.tag("BillingClientManager").d("BillingClient can only be used once -- closing connection")
            billingManager.billingClient.endConnection()
        }
    }

    fun setRefreshing(isRefreshing: Boolean) {
        // StateFlow drops equal values, so setting the same flag twice emits only once.
        _isRefreshing.update { isRefreshing }
    }

    fun setVoucherDialogVisible(visible: Boolean) {
        _isVoucherDialogVisible.value = visible
    }

    fun redeemVoucher(voucherCode: String) {
        viewModelScope.launch { ActivateVoucherBlock(this@SubscriptionsViewModel, voucherCode).invoke() }
    }

    /** After a redeemed voucher: reads the active subscription, then [onComplete]. */
    suspend fun onVoucherRedeemed(onComplete: () -> Unit) {
        validateVoucherActiveSubscriptions(onComplete)
    }

    /** The user's middleware id, written into the voucher sheet's contact-us mail. */
    fun userMuid(): String = repository.getMuid()

    /** Sends the stored store purchase to the middleware again, then revalidates the subscription. */
    suspend fun verifyPurchase(purchase: Purchase) {
        InnerSetActiveSubscriptionBlock(this, purchase).invoke()
    }

    fun clearPaymentStatus() {
        uiState.update { it.copy(subscriptionStatus = null, showSubscriptionPaymentStatus = false) }
    }
}
