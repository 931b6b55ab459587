/*
 * Tracks the OTP-verified event, then runs the callback it wraps.
 */
package app.login.navigation

import app.analytics.Analytics

class OtpVerifiedClickHandler(private val onBack: () -> Unit) : () -> Unit {
    override fun invoke() {
        Analytics.getInstance().track(TrackOtpVerified)
        onBack()
    }
}
