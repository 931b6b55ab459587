/*
 * Tracks the registration-back event, then runs the wrapped back callback.
 */
package app.login.navigation

import app.analytics.Analytics

class RegistrationBackClickHandler(private val onBack: () -> Unit) : () -> Unit {
    override fun invoke() {
        Analytics.getInstance().track(TrackRegistrationBackClicked)
        onBack()
    }
}
