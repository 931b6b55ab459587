/*
 * Wraps a back callback so that the back-to-phone-number event is tracked before the callback
 * runs.
 */
package app.login.navigation

import app.analytics.Analytics

class BackToPhoneNumberClickHandler(private val onBack: () -> Unit) : () -> Unit {
    override fun invoke() {
        Analytics.getInstance().track(TrackBackToPhoneNumber)
        onBack()
    }
}
