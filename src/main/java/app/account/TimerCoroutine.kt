package app.account

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

class TimerCoroutine(private val viewModel: MoreSettingsViewModel) {
    suspend fun run(flowScope: CoroutineScope) {
        // If the scope is no longer active after this pause, the method returns without cancelling
        // loadJob or clearing loading.
        delay(100)
        if (!flowScope.isActive) return
        // The counter drops 1000 per 1000 ms. For example, 3000 ticks to 2000, then 1000, then 0,
        // about three seconds.
        if (viewModel.counter.value > 0) {
            delay(1000) // delay 1 second to start the counter
            do {
                // decrease the counter
                viewModel.counter.value -= 1000
                // Set Loading True
                viewModel.loading.value = true
                // This matches exact 0 only. A counter of 2500 goes 1500, 500, -500, skips this
                // branch, and stops at the check below.
                if (viewModel.counter.value == 0) {
                    viewModel.loadJob?.cancel()
                    viewModel.counter.value = 0
                    viewModel.loading.value = true
                }
                // stop right away once the scope is no longer active
                if (!flowScope.isActive) return
                // repeat until the counter has reached 0
                if (viewModel.counter.value <= 0) break
                // delay 1 second
                delay(1000)
            } while (true)
        }
        // Reached after the countdown, or at once when the counter starts at 0 or below.
        viewModel.loadJob?.cancel()
        viewModel.loading.value = false
    }
}
