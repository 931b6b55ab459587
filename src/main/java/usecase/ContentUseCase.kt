package usecase

import kotlinx.coroutines.flow.Flow
import paging.PagedAssets

/**
 * A page of the shows found for a search text.
 */
interface ContentUseCase {
    fun searchShows(query: String, page: Int, searchText: String): Flow<Result<PagedAssets>>
}
