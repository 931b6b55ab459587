/*
 * Handles the confirm-OTP click: it tracks the confirm event and an otp_signup signup, then
 * validates the entered code against the full number in a coroutine.
 */
package app.login.navigation

import app.analytics.Analytics
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import otpvalidation.SvodValidateOtpCodeCoroutine
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class ConfirmOtpClickHandler(
    private val viewModel: OtpValidationViewModel,
    private val fullNumber: String,
) : () -> Unit {

    override fun invoke() {
        Analytics.getInstance().track(TrackConfirmOtp)
        Analytics.getInstance().signup("otp_signup")
        // Launching in viewModelScope ties the validation to the view model's lifetime rather than
        // the composition, so it survives recomposition and is cancelled when the view model is
        // cleared.
        viewModel.viewModelScope.launch {
            SvodValidateOtpCodeCoroutine(viewModel, fullNumber).invoke(this)
        }
    }
}
