package app.analytics

import g0.f1_2
import app.analytics.TrackingEvent
import tv.accedo.elevate.domain.model.MediaAsset

internal class ShareEventBuilderCopy(
    private val shareLevel: Int,
    private val asset: MediaAsset,
) : (TrackingEvent) -> Unit {
    /**
     * Sets the fixed share event name, then the converted share level and the asset id.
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
