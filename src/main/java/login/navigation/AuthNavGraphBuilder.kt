package login.navigation

import androidx.compose.runtime.remember
import otpvalidation.OtpValidationScreen
import p4.x_2
import app.analytics.Analytics
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

internal class AuthNavGraphBuilder(
  private val page: Page,
  private val onSignInSuccess: (userName: String, userId: String, fullNumber: String?, proceedToSubscription: Boolean) -> Unit,
  private val onOtpProceed: (proceedToSubscription: Boolean) -> Unit,
  private val onSignInBack: () -> Unit
) : (x_2) -> Unit {

  override fun invoke(navGraphBuilder: x_2) {
    f6.b_2.k(navGraphBuilder, "sign-in_destination") {
      SignInContent(
        page = page,
        onSignInSuccess = onSignInSuccess,
        onOtpProceed = onOtpProceed,
        onSignInBack = onSignInBack
      )
    }
    // The placeholder names in this route must match the names in otpArguments and the keys read
    // below. Renaming either side leaves the value at its default.
    f6.b_2.k(
      navGraphBuilder,
      "otp-validation/{full_number}/{phone_number}/{country_code}?proceed_to_subscription={proceed_to_subscription}",
      OtpValidationNavRoutes.otpArguments
    ) { backStackEntry ->
      val arguments = backStackEntry.d
      // Null arguments are treated as not proceeding to subscription.
      val proceedToSubscription = arguments?.getBoolean("proceed_to_subscription") ?: false
      // Resolve the view model from the current ViewModelStoreOwner with its factory
      val viewModelStoreOwner = checkNotNull(h4.a_2.a()) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
      }
      val factory = b4.a_2.i(viewModelStoreOwner)
      val viewModel = h4.b_2.b(OtpValidationViewModel::class.java, viewModelStoreOwner, factory) as OtpValidationViewModel
      // Missing numbers become empty strings, so submit and resend can receive an empty number.
      val fullNumber = arguments?.getString("full_number", "") ?: ""
      val phoneNumber = arguments?.getString("phone_number", "") ?: ""
      val countryCode = arguments?.getString("country_code", "") ?: ""
      val uiState = f4.b_2.c(viewModel.otpInputFlow)

      m0.z0_2.c(Unit, remember(proceedToSubscription) {
        SeekBackLambda(proceedToSubscription, null)
      })

      // The remember keys include proceedToSubscription, so the lambda is rebuilt when the flag
      // changes.
      m0.z0_2.c(uiState.value.isError, remember(uiState, proceedToSubscription) {
        SeekForwardLambda(proceedToSubscription, uiState, null)
      })

      m0.z0_2.c(uiState.value.isLoggedIn, remember(proceedToSubscription, uiState) {
        ToggleMuteLambda(proceedToSubscription, uiState, null)
      })

      val state = uiState.value
      // Remembered so the same callback instance survives recomposition until its inputs change.
      // The submit and resend callbacks below are rebuilt on every composition.
      val otpProceedCallback = remember(onOtpProceed, proceedToSubscription) {
        OtpProceedCallback(onOtpProceed, proceedToSubscription)
      }
      val otpBackCallback = remember(proceedToSubscription, onSignInBack) {
        OtpBackCallback(proceedToSubscription, onSignInBack)
      }

      OtpValidationScreen(
        viewModel = viewModel,
        uiState = state,
        onProceed = otpProceedCallback,
        onBack = otpBackCallback,
        onSubmitOtp = OtpSubmitCallback(proceedToSubscription, viewModel, fullNumber),
        onResendOtp = ResendOtpClickLambda(proceedToSubscription, viewModel, phoneNumber, countryCode)
      )
      // This sits in the composable body, so it runs on every composition of this destination, not
      // once per visit.
      Analytics.trackScreenView("OTP Validation", "login")
    }
  }
}
