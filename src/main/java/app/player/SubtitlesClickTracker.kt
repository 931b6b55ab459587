/*
 * Names a tracking event as the subtitles button click.
 */
package app.player

import app.analytics.TrackingEvent

object SubtitlesClickTracker : Function1<TrackingEvent, Unit> {
    override fun invoke(trackingEvent: TrackingEvent) {
        trackingEvent.name = "subtitles.click"
    }
}
