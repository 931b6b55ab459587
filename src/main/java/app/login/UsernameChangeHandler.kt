/*
 * Handles each phone-number field edit: tracks the phone-entry event when the field goes from
 * empty to non-empty, then forwards the value.
 */
package app.login

import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import app.analytics.Analytics
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

internal class UsernameChangeHandler(
    private val viewModel: LoginViewModel,
    private val state: State<LoginState>,
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        // Reads state before forwarding, so "" to "5" tracks, "5" to "55" does not, and clearing
        // then retyping tracks again.
        if (state.value.userPhoneNumberTextFieldValue.text.isEmpty() && value.text.isNotEmpty()) {
            Analytics.get()
                .track(PhoneEntryTrackingBlock)
        }
        viewModel.onUsernameTextChange(value)
    }
}
