/*
 * Describes a titled row of assets and the template that lays it out.
 */
package app.control.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("tv.accedo.elevate.data.control.model.Container")
data class Container(
    val title: String,
    val template: ContainerTemplate,
    val isViewAll: Boolean,
    val items: List<AssetItem> = emptyList(),
    val query: String = "",
    val recommendationId: String = "",
    val isLiveContent: Boolean = false
) {
    /**
     * Constants are encoded by name, so renaming one breaks data that is stored or received.
     */
    @SerialName("tv.accedo.elevate.data.control.model.Container.Template")
    enum class ContainerTemplate {
        HERO_BANNER,
        CONTINUE_WATCHING,
        CAROUSEL_PORTRAIT,
        CAROUSEL_WIDE,
        CAROUSEL_CATEGORY_PORTRAIT,
        CAROUSEL_CATEGORY_WIDE,
        GRID_HORIZONTAL_PORTRAIT,
        GRID_HORIZONTAL_WIDE,
        GRID_VERTICAL_PORTRAIT,
        GRID_VERTICAL_WIDE,
        CAROUSEL_CATEGORY
    }
}
