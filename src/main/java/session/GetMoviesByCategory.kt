package session

import kotlinx.coroutines.flow.Flow
import paging.PagedResult
import tv.accedo.elevate.domain.model.Asset

/**
 * A page of the movies of a genre.
 */
interface GetMoviesByCategory {
    fun getMoviesByCategory(genre: String, pageSize: Int): Flow<Result<PagedResult<Asset>>>
}
