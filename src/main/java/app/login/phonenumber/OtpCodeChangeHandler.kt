/*
 * Wraps the view model as a (String) -> Unit callback that forwards each typed code to
 * updateOtpCode unchanged.
 */
package app.login.phonenumber

import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class OtpCodeChangeHandler(
        private val viewModel: OtpValidationViewModel,
    ) : (String) -> Unit {
        override fun invoke(value: String) {
            viewModel.updateOtpCode(value)
        }
    }
