/*
 * Labels a tracking event as buffer completion and merges in the view model's event properties;
 * the merge is skipped when properties() returns null.
 */
package app.player

import app.analytics.TrackingEvent
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

class BufferCompleteTracker(val viewModel: BrightcoveViewModel) : Function1<TrackingEvent, Unit> {
    override fun invoke(trackingEvent: TrackingEvent) {
        trackingEvent.name = "playback.bufferComplete"
        trackingEvent.properties()?.putAll(viewModel.eventProperties)
    }
}
