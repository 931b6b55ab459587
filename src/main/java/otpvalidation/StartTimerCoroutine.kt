/*
 * Runs the resend countdown on the view model: after a short delay it lowers resendTimer by one
 * each second and keeps isResending true until the timer reaches zero.
 */
package otpvalidation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class StartTimerCoroutine(
    private val viewModel: OtpValidationViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(100)
        // Counts the resend timer down once per second until it reaches zero
        while (scope.isActive) {
            // A timer starting at 3 ticks three times and stops about 3.1 seconds in. A value
            // already at or below zero stops at once.
            if (viewModel.resendTimer.value <= 0) {
                viewModel.timerJob?.cancel(null)
                viewModel.isResending.value = false
                // Besides returning, this cancels the view model's timerJob and clears
                // isResending.
                return
            }
            delay(1000)
            viewModel.resendTimer.value -= 1
            viewModel.isResending.value = true
        }
    }
}
