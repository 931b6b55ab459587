package app.login.phonenumber

import androidx.compose.runtime.State
import app.login.LoginState
import kotlinx.coroutines.CoroutineScope
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

class PhoneValidatedEffect(
    private val viewModel: LoginViewModel,
    private val onPhoneValidated: (String, String, String) -> Unit,
    private val state: State<LoginState>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (state.value.isPhoneValidated) {
            // Clears the flag before handing the number on, so a rerun of this effect, keyed on
            // that flag, does nothing.
            viewModel.clearPhoneValidated()
            onPhoneValidated(state.value.countryCode, state.value.phoneNumber, state.value.fullPhoneNumber)
        }
    }
}
