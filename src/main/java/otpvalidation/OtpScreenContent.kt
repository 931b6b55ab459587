/*
 * Draws a six-cell numeric OTP field from an OtpValidationState, showing its code and switching to
 * the error look when isError is set. The object keeps its inputs as fields and does its work only
 * when invoked from composition. Each edit goes to an OtpValueChangeHandler built from the same
 * inputs, so the caller's callback, the keyboard and focus handling, and the view model all see
 * every change.
 */
package otpvalidation

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextFieldDefaults
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import app.otp.OtpTextField

import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class OtpScreenContent(
    private val state: OtpValidationState,
    private val onCodeChange: (String) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val clickHandler: FocusManager,
    private val viewModel: OtpValidationViewModel
) {

    /**
     * Must run inside composition because it emits OtpTextField, and each call builds a new change
     * handler around the same inputs.
     */
    @Composable
    operator fun invoke() {
        // Every field color comes from this one base color: disabled text uses it at half alpha
        // and the background at 0.2 alpha.
        val contentColor = Color.White
        // Using this for both indicator colors hides the underline whether or not the field has
        // focus.
        val clearColor = Color.Transparent
        // Every edit goes through OtpValueChangeHandler, which gets the caller's callback, keyboard
        // controller, click handler and view model. The field is fixed at six cells of size 45.
        OtpTextField(
            value = state.code,
            length = 6,
            cellWidth = 45.dp,
            onValueChange = OtpValueChangeHandler(onCodeChange, keyboardController, clickHandler, viewModel),
            isError = state.isError,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            // Only the top corners are rounded
            shape = RoundedCornerShape(0).copy(topStart = CornerSize(6.dp), topEnd = CornerSize(6.dp)),
            colors = TextFieldDefaults.textFieldColors(
                textColor = contentColor,
                disabledTextColor = contentColor.copy(alpha = 0.5f),
                backgroundColor = contentColor.copy(alpha = 0.2f),
                cursorColor = contentColor,
                focusedIndicatorColor = clearColor,
                unfocusedIndicatorColor = clearColor
            )
        )
    }
}
