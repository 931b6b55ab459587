/*
 * Handles a resend-code click: it records an analytics event, then starts the new-code request on
 * the view model's coroutine scope.
 */
package login.navigation

import app.analytics.Analytics
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import otpvalidation.RequestNewCodeCoroutine
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

internal class ResendOtpClickLambda(
  private val trackEvents: Boolean,
  private val viewModel: OtpValidationViewModel,
  private val phoneNumber: String,
  private val countryCode: String
) : (Int) -> Unit {

  override fun invoke(useCount: Int) {
    // When true, a named subscription-flow event carries the click count as text, for example 3
    // becomes "3". Otherwise a plain event without the count is sent.
    if (trackEvents) {
      Analytics.getInstance().track {
        name = "svod_resend_otp_clicked"
        attribute("timesClicked", useCount.toString())
      }
    } else {
      Analytics.getInstance().trackEvent("resend_otp")
    }
    // Launched in viewModelScope, so the request runs with the view model's lifetime rather than
    // the composable's.
    viewModel.viewModelScope.launch(block = RequestNewCodeCoroutine(viewModel, phoneNumber, countryCode))
  }
}
