/*
 * Sets the resend-OTP event key and stores the click count given at construction as a timesClicked
 * string.
 */
package app.login.navigation

import app.analytics.TrackingEvent

class TrackResendOtp(private val timesClicked: Int) : (TrackingEvent) -> Unit {
    override fun invoke(event: TrackingEvent) {
        event.key = "svod_resend_otp_clicked"
        event["timesClicked"] = timesClicked.toString()
    }
}
