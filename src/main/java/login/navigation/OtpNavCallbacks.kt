package login.navigation

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.login.navigation.BackToPhoneNumberClickHandler
import app.login.navigation.OtpInvalidEffect
import app.login.navigation.OtpVerifiedClickHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import otpvalidation.OtpValidationState
import otpvalidation.ValidateOtpCodeCoroutine
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

/**
 * OTP submit on the sign-in flow: validates [fullNumber]'s code through the plain OTP validation
 * (the path that signs in). The subscription flow ([proceed]) also tracks the confirm and signup.
 */
internal class OtpSubmitCallback(
  private val proceed: Boolean,
  private val viewModel: OtpValidationViewModel,
  private val fullNumber: String
) : () -> Unit {

  override fun invoke() {
    if (proceed) {
      Analytics.getInstance().track { key = "svod_confirm_otp" }
      Analytics.getInstance().signup("otp_signup")
    }
    viewModel.viewModelScope.launch { ValidateOtpCodeCoroutine(viewModel, fullNumber)(this) }
  }
}

/** Back from the OTP page; the subscription flow tracks it as going back to the phone number. */
internal class OtpBackCallback(
  private val proceed: Boolean,
  private val onBack: () -> Unit
) : () -> Unit {

  override fun invoke() {
    if (proceed) BackToPhoneNumberClickHandler(onBack)() else onBack()
  }
}

/** Moves on after a signed-in OTP page; the subscription flow tracks the verified code first. */
internal class OtpProceedCallback(
  private val onOtpProceed: (Boolean) -> Unit,
  private val proceed: Boolean
) : () -> Unit {

  override fun invoke() {
    if (proceed) OtpVerifiedClickHandler { onOtpProceed(proceed) }() else onOtpProceed(proceed)
  }
}

/** Effect run once when the OTP page opens: the subscription flow tracks the page load. */
internal class OtpScreenLoadedEffect(private val proceed: Boolean) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    if (proceed) app.login.navigation.OtpScreenLoadedEffect()
  }
}

/** Effect keyed on the error flag: the subscription flow tracks an invalid code. */
internal class OtpErrorEffect(
  private val proceed: Boolean,
  private val uiState: State<OtpValidationState>
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    if (proceed) OtpInvalidEffect(uiState)()
  }
}
