package app.analytics

import app.analytics.TrackingEvent
import tv.accedo.elevate.domain.model.MediaAsset

internal class ShareEventBuilder(
    private val shareLevel: Int,
    private val asset: MediaAsset,
) : (TrackingEvent) -> Unit {
    /**
     * Fills a share event: fixed name, the share level as text, then the asset id.
     */
    override fun invoke(e: TrackingEvent) {
        e.name = "action.share"
        e.put(
            "shareLevel",
            shareLevel.toString()
        )
        e.put(
            "contentId",
            asset.id
        )
    }
}
