/*
 * Fills a tracking event as a premium-title click with the episode's id, its title and its episode
 * number as a string.
 */
package app.contentdetail.show

import app.analytics.TrackingEvent
import tv.accedo.elevate.domain.model.Episode

class PremiumTitleClickEvent(private val episode: Episode) : (TrackingEvent) -> Unit {
    override fun invoke(event: TrackingEvent) {
        event.name = "premium_title_clicked"
        event.put("contentId", episode.id)
        event.put("title", episode.title)
        event.put("episodeNumber", episode.episodeNumber.toString())
    }
}
