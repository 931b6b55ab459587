/*
 * Names a tracking event playback.error and fills its properties with the view model's event
 * properties plus the error message from the Brightcove event.
 */
package app.player

import com.brightcove.player.event.Event
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel
import app.analytics.TrackingEvent

class PlaybackErrorTracker(
    private val model: BrightcoveViewModel,
    private val event: Event,
) : (TrackingEvent) -> Unit {

    override fun invoke(trackingEvent: TrackingEvent) {
        trackingEvent.name = "playback.error"
        trackingEvent.properties?.run {
            putAll(model.eventProperties)
            // A missing or non-string error property becomes an empty message instead of failing
            // the cast.
            put("errorMessage", event.properties["error"] as? String ?: "")
        }
    }
}
