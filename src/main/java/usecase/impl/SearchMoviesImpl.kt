/*
 * Implements SearchMovies with a cold flow that, on each collection, runs collectSearchMovies with
 * this instance and the three arguments, yielding one Result.
 */
package usecase.impl

import app.auth.ContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import paging.PagedAssets
import session.SearchMovies

public class SearchMoviesImpl(
    val contentRepository: ContentRepository,
) : SearchMovies {
    override fun searchMovies(query: String, page: Int, searchText: String): Flow<Result<PagedAssets>> =
        flow { collectSearchMovies(this@SearchMoviesImpl, query, page, searchText) }
}
