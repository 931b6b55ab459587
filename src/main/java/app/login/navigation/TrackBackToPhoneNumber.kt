/*
 * An event configurator that sets only the key for going back to phone-number entry.
 */
package app.login.navigation

import app.analytics.TrackingEvent

object TrackBackToPhoneNumber : (TrackingEvent) -> Unit {
    override fun invoke(event: TrackingEvent) {
        event.key = "svod_back_to_phone_number"
    }
}
