package search

import tv.accedo.elevate.domain.model.Asset

/**
 * Results of one content type (movies, series or shows) for the current query: the items of the
 * pages loaded so far, the last loaded [currentPage] (0 before the first page of a query) and
 * whether it was the last; plus the filter flags the filter sheet sets for this type.
 */
data class SearchResultViewState(
    val items: List<Asset> = emptyList(),
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val currentPage: Int = 0,
    val isLastPage: Boolean = false,
    val isSelected: Boolean = false,
    val selectedIndex: Int = -1,
    val clearedAll: Boolean = false,
) {
    companion object {
        val EMPTY = SearchResultViewState()
    }
}
