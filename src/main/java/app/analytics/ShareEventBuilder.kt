package app.analytics

import g0.f1_2
import app.analytics.TrackingEvent
import tv.accedo.elevate.domain.model.MediaAsset

internal class ShareEventBuilder(
    private val shareLevel: Int,
    private val asset: MediaAsset,
) : (TrackingEvent) -> Unit {
    /**
     * Fills a share event: fixed name, the share level passed through f1_2.a, then the asset id.
     */
    override fun invoke(e: TrackingEvent) {
        e.name = "action.share"
        e.put(
            "shareLevel",
            f1_2.a(shareLevel)
        )
        e.put(
            "contentId",
            asset.id
        )
    }
}
