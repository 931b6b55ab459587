/*
 * An event configurator that sets only the key for a verified OTP.
 */
package app.login.navigation

import app.analytics.TrackingEvent

object TrackOtpVerified : (TrackingEvent) -> Unit {
    override fun invoke(event: TrackingEvent) {
        event.key = "svod_otp_verified"
    }
}
