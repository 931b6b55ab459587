package app.login

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.ui.dialog.ErrorDialog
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
    val uiState by viewModel.uiStateFlow.collectAsStateWithLifecycle()
    BackHandler { onNavigateBack() }
    // The same action first checks the phone number, then requests the SSO token once validated.
    fun handleLoginAction() {
        if (uiState.isPhoneNumberValidated) {
            if (uiState.isAdultProfile) {
                viewModel.emitTealiumLoginEvent(LoginCheckStatus.Event, uiState.username)
            }
            viewModel.requestSsoToken(uiState.username)
        } else {
            viewModel.checkPhoneNumber(uiState.username)
        }
    }

    LoginContent(
        loginUiState = uiState,
        onUsernameChange = { newUsername -> viewModel.onUsernameChanged(newUsername) },
        onSeekBack = { viewModel.onSeekBack() },
        onSeekForward = { viewModel.onSeekForward() },
        onLoginAction = { handleLoginAction() },
        onToggleMute = { viewModel.toggleAudioAction() }
    )
    // Keyed on the flag, so this runs once per false-to-true change, passing the SSO token as read
    // at that moment.
    LaunchedEffect(uiState.isPhoneNumberValidated) {
        if (uiState.isPhoneNumberValidated) {
            onCredentialsChanged(uiState.username, "fake_access_token", uiState.latestSsoToken)
        }
    }
    if (uiState.isSsoLoginError) {
        ErrorDialog(
            titleResource = R.string.loginErrorTitle,
            contentTextResource = R.string.loginErrorDescription,
            onDismissAction = { viewModel.dismissSsoLoginError() }
        )
    }
    LaunchedEffect(uiState.isLoggedIn) {
        if (uiState.isLoggedIn) {
            // Launched in viewModelScope rather than the effect's scope, so leaving this screen or
            // a change of isLoggedIn does not cancel the work. onLoginSuccess runs only after
            // checkSubscriptionStatus returns.
            viewModel.viewModelScope.launch {
                viewModel.checkSubscriptionStatus()
                onLoginSuccess()
            }
            viewModel.viewModelScope.launch {
                viewModel.checkSubscriptionStatus()
            }
        }
    }
}
