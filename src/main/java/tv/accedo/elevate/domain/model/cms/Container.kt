/*
 * Models a serializable CMS content row: a title, a layout template, optional preloaded assets,
 * and a query string that can fetch more items. Template pairs a layout variant (grid, carousel or
 * hero) with an item type, so the row's layout and how its items look travel together.
 * isPaginationEnabled combines query, isViewAll and template.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

import tv.accedo.elevate.domain.model.Asset

@Serializable
data class Container(
    val title: String,
    val template: Template,
    val isViewAll: Boolean = false,
    val items: List<Asset> = emptyList(),
    val query: String = "",
    val recommendationId: String = "",
    val isLiveContent: Boolean = false
) {

    // Only query-backed containers page, and never in "view all" mode or as a hero.
    val isPaginationEnabled: Boolean get() = query.isNotEmpty() && !isViewAll && template !is Template.Hero

    @Serializable
    sealed interface ItemType {
        @Serializable
        object Category : ItemType

        @Serializable
        object Portrait : ItemType

        @Serializable
        object Wide : ItemType

        @Serializable
        object ContinueWatching : ItemType

        @Serializable
        object MovieRecommendations : ItemType

        @Serializable
        object ShowRecommendations : ItemType
    }

    @Serializable
    sealed interface Orientation {
        @Serializable
        object Horizontal : Orientation

        @Serializable
        object Vertical : Orientation
    }

    @Serializable
    sealed interface Template {
        /**
         * Each variant overrides this, so any Template yields an item type without matching on the
         * variant.
         */
        val itemType: ItemType

        @Serializable
        data class Grid(
            override val itemType: ItemType
        ) : Template

        @Serializable
        data class Carousel(
            override val itemType: ItemType
        ) : Template

        /**
         * Hero rows never paginate even with a query, and default to Wide items.
         */
        @Serializable
        data class Hero(
            override val itemType: ItemType = ItemType.Wide
        ) : Template
    }
}
