/*
 * Tracking callback that replaces an event's name with the one it was given.
 */
package billing

import app.analytics.TrackingEvent

internal class EventNameTrackingLambda(
    private val eventName: String,
) : (TrackingEvent) -> Unit {
    override fun invoke(event: TrackingEvent) {
        event.name = eventName
    }
}
