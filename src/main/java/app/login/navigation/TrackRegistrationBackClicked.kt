/*
 * An event configurator that sets only the key for the registration back click.
 */
package app.login.navigation

import app.analytics.TrackingEvent

object TrackRegistrationBackClicked : (TrackingEvent) -> Unit {
    override fun invoke(event: TrackingEvent) {
        event.key = "svod_registration_back_clicked"
    }
}
