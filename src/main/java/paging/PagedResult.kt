package paging

/**
 * A page of results read from [offset] on, and whether more follow.
 */
data class PagedResult<T>(
    val items: List<T>,
    val offset: Int,
    val hasMore: Boolean
)
