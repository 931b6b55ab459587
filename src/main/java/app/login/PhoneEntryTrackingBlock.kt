/*
 * Stateless analytics block that sets the tracked event's name; one shared instance.
 */
package app.login

import app.analytics.TrackingEvent

internal object PhoneEntryTrackingBlock : (TrackingEvent) -> Unit {
    override fun invoke(event: TrackingEvent) {
        event.name = "svod_begin_phone_entry"
    }
}
