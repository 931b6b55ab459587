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
        if (state.value.isPhoneNumberValidated) {
            // Clears the flag before handing the number on, so a rerun of this effect, keyed on
            // that flag, does nothing. The order is recipient, typed number, then country code, as
            // the OTP route takes them.
            viewModel.clearPhoneValidated()
            onPhoneValidated(state.value.phoneNumber, state.value.fullNumber, state.value.countryCode)
        }
    }
}
