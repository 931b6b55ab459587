package app.player

import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel
import app.analytics.TrackingEvent

/** Names the event "playback.start" and adds the view model's playback properties. */
class PlaybackStartTracker(
    private val model: BrightcoveViewModel,
) : (TrackingEvent) -> Unit {

    override fun invoke(trackingEvent: TrackingEvent) {
        trackingEvent.name = "playback.start"
        trackingEvent.properties?.putAll(model.eventProperties)
    }
}
