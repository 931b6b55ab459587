package app.analytics

import tv.accedo.elevate.domain.model.Asset

/**
 * Tracks a tap on an item of a category grid: "category.click-item" with the category's title and
 * the item's id and title.
 */
fun trackCategoryItemClick(categoryTitle: String, asset: Asset) = Analytics.get().track {
    name = "category.click-item"
    put("categoryTitle", categoryTitle)
    put("contentId", asset.id)
    put("title", asset.title)
}
