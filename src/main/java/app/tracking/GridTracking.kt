package app.tracking

import app.analytics.Analytics
import tv.accedo.elevate.domain.model.Asset

/**
 * Tracks a tap on an item of a home-page grid: "grid.click-item" with the grid's title and the
 * item's id and title.
 */
object GridTracking {
    fun track(gridTitle: String, asset: Asset) = Analytics.get().track {
        name = "grid.click-item"
        put("containerTitle", gridTitle)
        put("contentId", asset.id)
        put("title", asset.title)
    }
}
