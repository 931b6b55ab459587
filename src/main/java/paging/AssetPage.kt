package paging

import tv.accedo.elevate.domain.model.Asset

/**
 * A page of assets read from [offset] on, and whether more follow.
 */
data class AssetPage(
    val assets: List<Asset>,
    val offset: Int,
    val hasMorePage: Boolean
)
