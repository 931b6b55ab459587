package app.subscription.ui

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.subscription.startTimer
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

// Restarts the countdown from the remaining time reported in the error data
fun VoucherTimerCoroutine(viewModel: SubscriptionsViewModel, viewState: State<SubscriptionViewState>) {
    // Going through Float truncates fractions, e.g. 12.9 becomes 12; missing error data gives 0.
    val total = viewState.value.errorData?.remainingTime?.toFloat()?.toInt() ?: 0
    viewModel.collectJob?.cancel() // Cancel previous job if it exists
    // The index is reset to 0 first, so the check below always passes and total is stored.
    viewModel.selectedIndexState.value =0
    viewModel.expandedState.value = true
    if (viewModel.selectedIndexState.value == 0) {
        viewModel.selectedIndexState.value = total
    }
    viewModel.collectJob?.cancel()
    // The countdown runs on Dispatchers.Default in viewModelScope, so it stops when the view model
    // is cleared.
    viewModel.collectJob = viewModel.viewModelScope.launch(Dispatchers.Default) {
        startTimer(viewModel)
    }
}
