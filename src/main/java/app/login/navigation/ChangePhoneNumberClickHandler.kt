/*
 * This click action tracks a change-phone-number event, which includes the view model's retry
 * count, and then runs the done callback.
 */
package app.login.navigation

import app.analytics.Analytics
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class ChangePhoneNumberClickHandler(
    private val onDone: () -> Unit,
    private val viewModel: OtpValidationViewModel,
) : () -> Unit {

    override fun invoke() {
        Analytics.getInstance().track(TrackChangePhoneNumber(viewModel))
        onDone()
    }
}
