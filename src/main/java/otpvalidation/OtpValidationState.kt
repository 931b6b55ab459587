/*
 * Holds the immutable UI state of OTP validation: the entered code, loading, phone-validated,
 * error and logged-in flags, and a text field value. Changes are made by copying.
 */
package otpvalidation

import androidx.compose.ui.text.input.TextFieldValue

data class OtpValidationState(
    val code: String = "",
    val isLoading: Boolean = false,
    val isPhoneValidated: Boolean = false,
    val isError: Boolean = false,
    val isLoggedIn: Boolean = false,
    val userOTPTextFieldValue: TextFieldValue = TextFieldValue("")
) {
    companion object {
        /**
         * Passes every default by position, so it equals OtpValidationState().
         */
        val Empty =
            OtpValidationState(
                "",
                false,
                false,
                false,
                false,
                TextFieldValue("")
            )
    }
}
