package paging

/**
 * One page of results: its [index] and [items], and whether another page follows.
 */
data class Page<T>(
    val index: Int,
    val items: List<T>,
    val hasMore: Boolean
)
