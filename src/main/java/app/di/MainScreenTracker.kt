/*
 * Tracks the login_main_screen analytics event; LogMainScreenCoroutine hands it over as the
 * callback.
 */
package app.di

import app.analytics.Analytics

object MainScreenTracker : Function0<Unit> {
    override fun invoke() {
        Analytics.instance().track("login_main_screen")
    }
}
