/*
 * Tracks the app_launch_first_time analytics event; LogAppLaunchCoroutine hands it over as the
 * callback.
 */
package app.di

import app.analytics.Analytics

object AppLaunchTracker : Function0<Unit> {
    override fun invoke() {
        Analytics.instance().track("app_launch_first_time")
    }
}
