/*
 * Adapts a (String, Boolean) callback for code entry. Each call forwards the value and hides the
 * keyboard and clears focus when the flag is true. It then calls viewModel.clearOtpCode()
 * regardless of the flag.
 */
package otpvalidation

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class OtpValueChangeHandler(
    private val onValueChange: (String) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusState: FocusManager,
    private val viewModel: OtpValidationViewModel
) : (String, Boolean) -> Unit {
    override fun invoke(value: String, boolean: Boolean) {
        onValueChange(value)
        if (boolean) {
            keyboardController?.hide()
            focusState.clearFocus()
        }
        viewModel.clearOtpCode()
    }
}
