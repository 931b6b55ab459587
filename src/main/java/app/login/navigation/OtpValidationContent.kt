/*
 * Composes the OTP validation bottom sheet for a navigation back-stack entry. It gets the OTP view
 * model through Hilt, collects its input flow as lifecycle-aware state and reads the three route
 * arguments. Each sheet action is wired to a handler that tracks an analytics event before doing
 * its work. Separate effects log the screen load and the screen view once, and track the
 * invalid-OTP event whenever the error flag changes.
 */
package app.login.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import app.login.phonenumber.otpValidationBottomSheet
import app.analytics.Analytics
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

@Composable
fun OtpValidationContent(
    backStackEntry: NavBackStackEntry,
    onVerified: () -> Unit,
    onBack: () -> Unit,
) {
    // Keyed on Unit, so the loaded event is tracked once per entry into composition.
    LaunchedEffect(Unit) { OtpScreenLoadedEffect() }

    val viewModel = hiltViewModel<OtpValidationViewModel>()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // updates pause while the screen is in the background.
    val otpState = viewModel.otpInputFlow.collectAsStateWithLifecycle()

    // Re-checks the state each time its error flag changes
    LaunchedEffect(otpState.value.isError) {
        OtpInvalidEffect(otpState).invoke()
    }

    // Each value falls back to an empty string both when the bundle is null and when the key is
    // absent, so the handlers below never receive null.
    val fullNumber = backStackEntry.arguments?.getString(LoginNavArguments.FULL_NUMBER, "") ?: ""
    val phoneNumber = backStackEntry.arguments?.getString(LoginNavArguments.PHONE_NUMBER, "") ?: ""
    val countryCode = backStackEntry.arguments?.getString(LoginNavArguments.COUNTRY_CODE, "") ?: ""

    // Dismiss and change-number both end in onBack, while a successful validation calls
    // onVerified. Confirm uses the full number, and resend uses the separate phone number and
    // country code.
    otpValidationBottomSheet(
        viewModel = viewModel,
        otpValidationState = otpState.value,
        fullNumber = fullNumber,
        onPhoneValidated = OtpVerifiedClickHandler(onVerified),
        onDismiss = BackToPhoneNumberClickHandler(onBack),
        onChangeYourPhoneNumberClicked = ChangePhoneNumberClickHandler(onBack, viewModel),
        onValidateOtpCodeClicked = ConfirmOtpClickHandler(viewModel, fullNumber),
        onRequestCodeAgainClicked = ResendOtpHandler(viewModel, phoneNumber, countryCode),
    )

    // Like the loaded effect, this runs once per entry into composition.
    LaunchedEffect(Unit) {
        Analytics.logTrackableScreens(screenTitle = "OTP Validation", websiteSection = "login")
    }
}
