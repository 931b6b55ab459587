/*
 * A suspend effect that tracks an invalid-OTP event only when the current OTP state reports an
 * error and does nothing otherwise.
 */
package app.login.navigation

import app.analytics.Analytics
import app.analytics.TrackingEvent
import androidx.compose.runtime.State
import otpvalidation.OtpValidationState

class OtpInvalidEffect(private val otpState: State<OtpValidationState>) {
    suspend operator fun invoke() {
        // Reading the State at call time gives the latest value rather than one captured when the
        // effect was built.
        if (otpState.value.isError) {
            Analytics.getInstance().track(TrackInvalidOtp)
        }
    }

    private object TrackInvalidOtp : (TrackingEvent) -> Unit {
        override fun invoke(event: TrackingEvent) {
            event.key = "svod_invalid_otp"
        }
    }
}
