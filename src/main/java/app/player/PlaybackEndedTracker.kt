package app.player

import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel
import app.analytics.TrackingEvent

/** Names the event "playback.ended" and adds the view model's playback properties. */
class PlaybackEndedTracker(
    private val model: BrightcoveViewModel,
) : (TrackingEvent) -> Unit {

    override fun invoke(trackingEvent: TrackingEvent) {
        trackingEvent.name = "playback.ended"
        trackingEvent.properties?.putAll(model.eventProperties)
    }
}
