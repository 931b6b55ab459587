/*
 * Marks a tracking event as an error and attaches the exception captured at construction.
 */
package app.player

import app.analytics.TrackingEvent

class TrackErrorAction(private val exception: Exception) : Function1<TrackingEvent, Unit> {
    override fun invoke(trackingEvent: TrackingEvent) {
        trackingEvent.name = "error"
        trackingEvent.exception = exception
    }
}
