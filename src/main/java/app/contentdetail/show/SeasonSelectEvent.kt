/*
 * Fills a tracking event named season.select with the episode's id, its title and its episode
 * number as text.
 */
package app.contentdetail.show

import app.analytics.TrackingEvent
import tv.accedo.elevate.domain.model.Episode

class SeasonSelectEvent(private val episode: Episode) : (TrackingEvent) -> Unit {
    override fun invoke(event: TrackingEvent) {
        event.name = "season.select"
        event.put("contentId", episode.id)
        event.put("title", episode.title)
        event.put("episodeNumber", episode.episodeNumber.toString())
    }
}
