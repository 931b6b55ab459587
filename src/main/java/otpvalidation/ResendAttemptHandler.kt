/*
 * Counts resend requests and starts a resend through the view model unless resending is blocked.
 */
package otpvalidation

import androidx.compose.runtime.MutableState

import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class ResendAttemptHandler(
    private val isResendBlocked: Boolean,
    private val viewModel: OtpValidationViewModel,
    private val onAttemptsChanged: (Int) -> Unit,
    private val attemptCount: MutableState<Int>
) : (Int) -> Unit {

    /**
     * newValue is not read. Unless blocked, a count of 2 becomes 3, resendOtp runs, and
     * onAttemptsChanged receives 3.
     */
    override fun invoke(newValue: Int) {
        if (!isResendBlocked) {
            attemptCount.value = attemptCount.value + 1
            viewModel.resendOtp()
            onAttemptsChanged(attemptCount.value)
        }
    }
}
