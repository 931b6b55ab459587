/*
 * Fills a tracking event as a subscribe-button click and tags it with the asset's id under
 * "showId".
 */
package app.ui.asset

import app.analytics.TrackingEvent
import tv.accedo.elevate.domain.model.Asset

internal class SubscribeClickTracker(private val asset: Asset) : (TrackingEvent) -> Unit {
    override fun invoke(event: TrackingEvent) {
        event.name = "subscribe_button_clicked"
        event["showId"] = asset.id
    }
}
