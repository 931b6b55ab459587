/*
 * A stateless suspend effect that tracks the OTP-screen-loaded event each time it is invoked.
 * OtpValidationContent runs it once per entry into composition.
 */
package app.login.navigation

import app.analytics.Analytics
import app.analytics.TrackingEvent

object OtpScreenLoadedEffect {
    suspend operator fun invoke() {
        Analytics.getInstance().track(TrackOtpScreenLoaded)
    }

    private object TrackOtpScreenLoaded : (TrackingEvent) -> Unit {
        override fun invoke(event: TrackingEvent) {
            event.key = "svod_otp_screen_loaded"
        }
    }
}
