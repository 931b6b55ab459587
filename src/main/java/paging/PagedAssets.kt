package paging

import tv.accedo.elevate.domain.model.Asset

/**
 * A page of asset search results: the [page] number and whether it is the last one.
 */
data class PagedAssets(
    val items: List<Asset>,
    val page: Int,
    val isLastPage: Boolean
)
