/*
 * Labels a tracking event as a recommendation click and records the clicked asset's id and title.
 */
package app.movie.detail

import app.analytics.TrackingEvent
import tv.accedo.elevate.domain.model.Asset

internal class RecommendationClickTracker(val asset: Asset) : (TrackingEvent) -> Unit {
    override fun invoke(track: TrackingEvent) {
        track.name = "recommendations.click"
        track.put("contentId", asset.id)
        track.put("title", asset.title)
    }
}
