/*
 * Connects LoginViewModel to the stateless PhoneNumberScreen. It collects the UI state and turns
 * each callback into a view model call. It reports a validated number through PhoneValidatedEffect
 * and shows an error dialog while isError is set.
 */
package app.login.phonenumber

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.dialog.showAlertDialog
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.app1001.android.R

@Composable
fun PhoneNumberScreenLambda(
    viewModel: LoginViewModel,
    onPhoneValidated: (String, String, String) -> Unit,
) {
    // Collection pauses below the STARTED lifecycle state. The callbacks read uiState.value when
    // they are called, so they always pass the latest state.
    val uiState = viewModel.uiStateFlow.collectAsStateWithLifecycle()

    PhoneNumberScreen(
        state = uiState.value,
        onValidateNumberClicked = { viewModel.validatePhoneNumber(uiState.value) },
        onPhoneNumberChanged = { viewModel.onPhoneNumberChanged(it, uiState.value) },
        onSelectedCountryCode = { viewModel.onCountryCodeSelected(it) }
    )

    // Hands the validated number on once the state reports a successful validation
    LaunchedEffect(uiState.value.isPhoneNumberValidated, PhoneValidatedEffect(viewModel, onPhoneValidated, uiState))

    // Dismiss and confirm both clear the error flag, so either choice closes the dialog until
    // isError becomes true again.
    if (uiState.value.isError) {
        val hideError = HideErrorAction(viewModel)
        showAlertDialog(
            titleResId = R.string.loginErrorTitle,
            messageResId = R.string.loginErrorDescription,
            onDismiss = hideError,
            onConfirm = hideError
        )
    }
}
