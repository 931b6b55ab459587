/*
 * Holds one tab's title resource, assets, loading flag and layout, defaulting to no items, title
 * -1 and a portrait carousel.
 */
package mycontent

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

data class MyContentModuleState(
    val tabTitle: Int = -1,
    val items: List<Asset> = emptyList(),
    val isLoading: Boolean = false,
    val template: Container.Template = Container.Template.Carousel(Container.ItemType.Portrait)
)
