package app.ui.container

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

/**
 * What one container row of the home page shows: its items so far, whether a page is loading or a
 * pull refresh runs, whether it failed with nothing to show, and how many items the backend has.
 */
data class ContainerViewState(
    val container: Container,
    val template: Container.Template,
    val items: List<Asset> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isError: Boolean = false,
    val totalCount: Int = 0,
    val hasMore: Boolean = false,
    val page: Int = 0,
    val hidden: Boolean = false,
)
