package tv.accedo.elevate.feature.subscription

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import session.ActivateVoucher
import session.OnToggleMute
import session.SetActiveSubscription
import usecase.impl.ActivateVoucherImpl
import usecase.impl.ApplicationConfigProvider
import usecase.impl.GetActiveSubscriptionImpl
import usecase.impl.SetActiveSubscriptionImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import app.datastore.datasource.PreferencesDataSourceImpl
import timber.log.Timber
import billing.BillingClientManager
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
    private val billing: ActivateVoucher = billing
    private val configStore: SetActiveSubscription = configStore
    private val checkoutHandler: OnToggleMute = checkoutHandler

    /**
     * Construction runs while holding BillingClientManager.LOCK, so it never overlaps other code
     * that synchronizes on the same lock.
     */
    private val billingClientManager: BillingClientManager =
        synchronized(BillingClientManager.LOCK) { BillingClientManager(context) }

    private val _uiState = MutableStateFlow(SubscriptionViewState.DEFAULT)
    val uiStateFlow = _uiState.asStateFlow()

    private val _isRefreshing = MutableStateFlow(false)
    val refreshingFlow = _isRefreshing.asStateFlow()

    private val _selectedOptionIndex = MutableStateFlow(0)
    val selectedIndexFlow = _selectedOptionIndex.asStateFlow()

    private val _tabsExpanded = MutableStateFlow(false)
    val expandedFlow = _tabsExpanded.asStateFlow()

    private var collectJob: Job? = null

    init {
        // Every purchase update is passed to the voucher use case. Collection is bound to
        // viewModelScope, so it stops when the ViewModel is cleared.
        billingClientManager.purchaseUpdates
            .map { purchase -> this.billing.dispatch(purchase) }
            .launchIn(viewModelScope)

        val configuration = applicationConfigProvider.getConfiguration().androidSubscriptionPlansScreen
        // Preselect the recommended option, falling back to the first one
        val defaultIndex =
            configuration.subscriptionOptions?.options?.indexOfFirst { it.recommended != null }
                ?.takeIf { it != -1 } ?: 0

        // If the options list is null or empty, currentOption stays null, because getOrNull(0)
        // finds nothing. Example: if only option 2 is recommended, index 2 is selected.
        _uiState.update { state ->
            state.copy(
                configuration = configuration,
                currentOption = configuration.subscriptionOptions?.options?.getOrNull(
                    defaultIndex
                )
            )
        }
    }

    override fun onCleared() {
        Timber.tag("BillingClientManager").d("ON_DESTROY")
        // The log message treats the billing client as single-use, so its connection is ended here
        // instead of being kept for reuse. A client that is not ready is left alone.
        if (billingClientManager.billingClient.isReady) {
            Timber.tag("BillingClientManager").d("BillingClient can only be used once -- closing connection")
            billingClientManager.billingClient.endConnection()
        }
    }

    fun setRefreshing(isRefreshing: Boolean) {
        // StateFlow drops equal values, so setting the same flag twice emits only once.
        _isRefreshing.update { isRefreshing }
    }
}
