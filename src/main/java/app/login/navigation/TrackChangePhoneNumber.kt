/*
 * Sets the change-phone-number event key and adds the view model's retry count as a string under
 * timesClicked, read at the moment the event is built.
 */
package app.login.navigation

import app.analytics.TrackingEvent
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class TrackChangePhoneNumber(private val viewModel: OtpValidationViewModel) : (TrackingEvent) -> Unit {
    override fun invoke(event: TrackingEvent) {
        event.key = "svod_change_phone_number"
        event["timesClicked"] = viewModel.retryCount.toString()
    }
}
