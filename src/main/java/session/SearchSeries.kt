package session

import kotlinx.coroutines.flow.Flow
import paging.PagedAssets

/**
 * A page of the series found for a search text.
 */
interface SearchSeries {
    fun searchSeries(query: String, page: Int, searchText: String): Flow<Result<PagedAssets>>
}
