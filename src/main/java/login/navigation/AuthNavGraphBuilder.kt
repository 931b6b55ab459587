/*
 * Registers the sign-in and OTP-validation destinations on a navigation graph, with the page and
 * the three callbacks supplied by the caller. The OTP destination reads its phone fields and
 * subscription flag from the back-stack arguments declared in OtpValidationNavRoutes and gets its
 * view model from Hilt. It collects the view model's OTP state into Compose. It then hands the
 * screen callback objects that carry the subscription flag, so analytics and navigation can tell
 * the subscription flow apart.
 */
package login.navigation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import otpvalidation.OtpValidationScreen
import app.analytics.Analytics
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

/**
 * Implements (NavGraphBuilder) -> Unit so an instance can be passed straight to a graph builder as
 * its content block.
 */
internal class AuthNavGraphBuilder(
  private val page: Page,
  private val onSignInSuccess: (userName: String, userId: String, fullNumber: String?, proceedToSubscription: Boolean) -> Unit,
  private val onOtpProceed: (proceedToSubscription: Boolean) -> Unit,
  private val onSignInBack: () -> Unit
) : (NavGraphBuilder) -> Unit {

  override fun invoke(navGraphBuilder: NavGraphBuilder) {
    navGraphBuilder.composable("sign-in_destination") { backStackEntry ->
      SignInContent(
        proceedToSubscription = backStackEntry.arguments?.getBoolean("proceed_to_subscription") ?: false,
        page = page,
        onSignInSuccess = onSignInSuccess,
        onOtpProceed = onOtpProceed,
        onSignInBack = onSignInBack
      )
    }
    navGraphBuilder.composable(
      "otp-validation/{full_number}/{phone_number}/{country_code}?proceed_to_subscription={proceed_to_subscription}",
      OtpValidationNavRoutes.otpArguments
    ) { backStackEntry ->
      val arguments = backStackEntry.arguments
      // Falls back to false when the bundle is null or the query parameter was left off the route.
      val proceedToSubscription = arguments?.getBoolean("proceed_to_subscription") ?: false
      // Resolve the view model from the current ViewModelStoreOwner with its factory
      val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
      }
      // Scoped to the owner found above, so the same view model instance survives recomposition
      // while this entry is in that store.
      val viewModel = hiltViewModel<OtpValidationViewModel>(viewModelStoreOwner)
      // The default covers a present bundle without the key, and the elvis covers a null bundle.
      val fullNumber = arguments?.getString("full_number", "") ?: ""
      val phoneNumber = arguments?.getString("phone_number", "") ?: ""
      val countryCode = arguments?.getString("country_code", "") ?: ""
      val uiState = viewModel.otpInputFlow.collectAsStateWithLifecycle()

      // Keyed on Unit, so the loaded effect starts once per visit. remember only rebuilds the
      // block object when the flag changes.
      LaunchedEffect(Unit, remember(proceedToSubscription) {
        OtpScreenLoadedEffect(proceedToSubscription)
      })

      // Keyed on isError, so the error effect is cancelled and restarted each time the error flag
      // flips.
      LaunchedEffect(uiState.value.isError, remember(uiState, proceedToSubscription) {
        OtpErrorEffect(proceedToSubscription, uiState)
      })

      val state = uiState.value
      // Remembered so OtpValidationScreen gets the same callback instance across recompositions
      // until its inputs change. The submit and resend callbacks below are rebuilt on every
      // composition.
      val otpProceedCallback = remember(onOtpProceed, proceedToSubscription) {
        OtpProceedCallback(onOtpProceed, proceedToSubscription)
      }
      val otpBackCallback = remember(proceedToSubscription, onSignInBack) {
        OtpBackCallback(proceedToSubscription, onSignInBack)
      }

      OtpValidationScreen(
        viewModel = viewModel,
        otpValidationState = state,
        onLoginSuccess = otpProceedCallback,
        onDismiss = otpBackCallback,
        onValidateOtpCodeClicked = OtpSubmitCallback(proceedToSubscription, viewModel, fullNumber),
        onRequestCodeAgainClicked = ResendOtpClickLambda(proceedToSubscription, viewModel, phoneNumber, countryCode)
      )
      // This sits in an effect keyed on Unit, so it runs once per visit of this destination, not on
      // every composition.
      LaunchedEffect(Unit) {
        Analytics.trackScreenView("OTP Validation", "login")
      }
    }
  }
}
