/*
 * Marks a tracking event as an error, copies the map into its params, and attaches the throwable.
 */
package app.account

import app.analytics.TrackingEvent

class ErrorTrackingBlock(val map: MutableMap<String, String>, val error: Throwable) : (TrackingEvent) -> Unit {
    override fun invoke(event: TrackingEvent) {
        event.type = "error"
        // When params() is null, the map is skipped but type and error are still set.
        event.params()?.putAll(map)
        event.error = error
    }
}
