/*
 * Names a tracking event playback.pause and copies the view model's event properties into it; when
 * the event has no property map, only the name is set.
 */
package app.player

import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel
import app.analytics.TrackingEvent

class PlaybackPauseTracker(
    private val model: BrightcoveViewModel,
) : (TrackingEvent) -> Unit {

    override fun invoke(trackingEvent: TrackingEvent) {
        trackingEvent.name = "playback.pause"
        trackingEvent.properties?.putAll(model.eventProperties)
    }
}
