/*
 * Handles resend-code clicks: it tracks the click together with a count supplied by the caller,
 * then requests a new code for the phone number and country code within the view model's scope.
 */
package app.login.navigation

import app.analytics.Analytics
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import otpvalidation.RequestNewCodeCoroutine
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class ResendOtpHandler(
    private val viewModel: OtpValidationViewModel,
    private val phoneNumber: String,
    private val countryCode: String,
) : (Int) -> Unit {

    /**
     * timesClicked comes from the bottom sheet and is only forwarded to the event, since this
     * class keeps no count of its own.
     */
    override fun invoke(timesClicked: Int) {
        Analytics.getInstance().track(TrackResendOtp(timesClicked))
        viewModel.viewModelScope.launch {
            RequestNewCodeCoroutine(viewModel, phoneNumber, countryCode).invoke(this)
        }
    }
}
