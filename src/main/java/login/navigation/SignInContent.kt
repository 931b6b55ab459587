package login.navigation

import androidx.compose.runtime.Composable
import app.login.LoginRoute
import tv.accedo.elevate.domain.model.cms.Page

/**
 * The sign-in destination: the phone/social login screen. A sent code hands on the recipient, the
 * typed number and the country code for the OTP page; a social sign-in moves straight on.
 */
@Composable
internal fun SignInContent(
  page: Page,
  proceedToSubscription: Boolean,
  onSignInSuccess: (userName: String, userId: String, fullNumber: String?, proceedToSubscription: Boolean) -> Unit,
  onOtpProceed: (proceedToSubscription: Boolean) -> Unit,
  onSignInBack: () -> Unit
) {
  LoginRoute(
    page = page,
    onPhoneValidated = { recipient, typedNumber, countryCode ->
      onSignInSuccess(recipient, typedNumber, countryCode, proceedToSubscription)
    },
    onLoginSuccess = { onOtpProceed(proceedToSubscription) },
    onDismiss = onSignInBack
  )
}
