package app.login

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.ui.dialog.showAlertDialog
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.app1001.android.R

@Composable
fun LoginScreenContent(
    viewModel: LoginViewModel,
    onLoginSuccess: () -> Unit,
    onCredentialsChanged: (String, String, String) -> Unit,
    onNavigateBack: () -> Unit
) {
    val state = viewModel.uiStateFlow.collectAsStateWithLifecycle()
    val uiState by state
    BackHandler { onNavigateBack() }

    LoginContent(
        state = uiState,
        onLogin = LoginAction(viewModel),
        onSocialMediaSignIn = SocialSignInReference(viewModel),
        updateSsoLoginErrorState = SsoErrorStateReference(viewModel),
        onPhoneNumberChanged = UsernameChangeHandler(viewModel, state),
        onSelectedCountryCode = CountryCodeChangeReference(viewModel)
    )
    // Keyed on the flag, so this runs once per false-to-true change and hands on the numbers.
    LaunchedEffect(uiState.isPhoneNumberValidated, LoginScreenEffect(viewModel, onCredentialsChanged, state))
    if (uiState.isSsoLoginError) {
        val dismiss = DismissSsoErrorAction(viewModel)
        showAlertDialog(
            titleResId = R.string.loginErrorTitle,
            messageResId = R.string.loginErrorDescription,
            onDismiss = dismiss,
            onConfirm = dismiss
        )
    }
    LaunchedEffect(uiState.isLoggedIn) {
        if (uiState.isLoggedIn) {
            // Launched in viewModelScope rather than the effect's scope, so leaving this screen or
            // a change of isLoggedIn does not cancel the work. onLoginSuccess runs once the
            // subscription check succeeds.
            viewModel.viewModelScope.launch(block = UpdateUserMuidAction(viewModel))
            viewModel.viewModelScope.launch {
                viewModel.checkSubscriptionStatus(onLoginSuccess)
            }
        }
    }
}
