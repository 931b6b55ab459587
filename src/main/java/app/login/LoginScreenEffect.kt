/*
 * Suspend effect that, once the phone number is validated, clears the view model error and passes
 * phone number, full number and country code to onLoginSuccess.
 */
package app.login

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

internal class LoginScreenEffect(
    private val viewModel: LoginViewModel,
    private val onLoginSuccess: (String, String, String) -> Unit,
    private val state: State<LoginState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val uiState = state.value
        // Returns with no effect while isPhoneNumberValidated is false, so runs before validation
        // change nothing.
        if (uiState.isPhoneNumberValidated.not()) return
        viewModel.clearError()
        onLoginSuccess.invoke(
            uiState.phoneNumber,
            uiState.fullNumber,
            uiState.countryCode
        )
    }
}
