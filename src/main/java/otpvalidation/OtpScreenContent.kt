package otpvalidation

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp

import c1.u_2

import e0.w0_2

import g0.c9_2

import otpfield.OtpTextField

import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

/**
 * Renders the code field from the given state. It keeps nothing itself, so each recomposition
 * reads state.code and state.isError again.
 */
class OtpScreenContent(
    private val state: OtpValidationState,
    private val onCodeChange: (String) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val clickHandler: FocusManager,
    private val viewModel: OtpValidationViewModel
) {

    @Composable
    operator fun invoke() {
        val contentColor = u_2.f
        val clearColor = u_2.i
        // Every edit goes through OtpCodeChangeHandler, which gets the caller's callback, keyboard
        // controller, click handler and view model. The field is fixed at six cells of size 45.
        OtpTextField(
            code = state.code,
            length = 6,
            cellSize = 45,
            onCodeChange = OtpCodeChangeHandler(onCodeChange, keyboardController, clickHandler, viewModel),
            isError = state.isError,
            keyboardOptions = w0_2(3, 2, 3),
            // Only the top corners are rounded
            shape = RoundedCornerShape(0).copy(topStart = CornerSize(6.dp), topEnd = CornerSize(6.dp)),
            colors = c9_2.f(
                contentColor,
                u_2.b(contentColor, 0.5f),
                u_2.b(contentColor, 0.2f),
                contentColor,
                clearColor,
                clearColor
            )
        )
    }
}
