/*
 * Fills an analytics event as season.select, carrying the season's id as contentId along with its
 * title.
 */
package app.contentdetail.show

import tv.accedo.elevate.domain.model.Season
import app.analytics.TrackingEvent

class SeasonSelectTracker(private val season: Season) : (TrackingEvent) -> Unit {
    override fun invoke(track: TrackingEvent) {
        track.name = "season.select"
        track.put("contentId", season.id)
        track.put("title", season.title)
    }
}
