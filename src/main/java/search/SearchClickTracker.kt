/*
 * Fills a tracking event for a clicked search result: it names it search.click-item and adds the
 * asset's id and title.
 */
package search

import app.analytics.TrackingEvent
import tv.accedo.elevate.domain.model.Asset

class SearchClickTracker(private val asset: Asset) : (TrackingEvent) -> Unit {
    override fun invoke(track: TrackingEvent) {
        track.name = "search.click-item"
        track.property("contentId", asset.id)
        track.property("title", asset.title)
    }
}
