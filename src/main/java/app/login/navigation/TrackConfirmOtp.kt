/*
 * An event configurator that sets only the key for the confirm-OTP click.
 */
package app.login.navigation

import app.analytics.TrackingEvent

object TrackConfirmOtp : (TrackingEvent) -> Unit {
    override fun invoke(event: TrackingEvent) {
        event.key = "svod_confirm_otp"
    }
}
