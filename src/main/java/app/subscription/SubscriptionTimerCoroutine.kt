/*
 * Counts selectedIndexState down once per second after a 100 ms pause, holding expandedState true;
 * at zero it cancels collectJob, collapses and stops.
 */
package app.subscription

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel

suspend fun CoroutineScope.startTimer(viewModel: SubscriptionsViewModel) {
    delay(100)
    while (isActive) {
        // Starting from 2, this decrements twice, then exits.
        if (viewModel.selectedIndexState.value > 0) {
            delay(1000)
            viewModel.selectedIndexState.value -= 1
        } else {
            viewModel.collectJob?.cancel()
            viewModel.expandedState.value = false
            break
        }
        viewModel.expandedState.value = true

    }
}
