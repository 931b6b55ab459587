/*
 * Holds the immutable snapshot a category screen renders: title, assets, loading and error flags,
 * paging offset and more-pages flag, asset type and grid template.
 */
package app.category

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

data class CategoryDataState(
    val title: String = "",
    val items: List<Asset> = emptyList(),
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val offset: Int = 0,
    val hasMorePage: Boolean = false,
    val assetType: Asset.Type = Asset.Type.Movie,
    val template: Container.Template = Container.Template.Grid(Container.ItemType.Category),
) {
    companion object {
        /**
         * One shared instance with every default value.
         */
        val Empty = CategoryDataState()
    }
}
