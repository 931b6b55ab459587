package session

import kotlinx.coroutines.flow.Flow
import paging.PagedAssets

/**
 * A page of the movies found for a search text.
 */
interface SearchMovies {
    fun searchMovies(query: String, page: Int, searchText: String): Flow<Result<PagedAssets>>
}
