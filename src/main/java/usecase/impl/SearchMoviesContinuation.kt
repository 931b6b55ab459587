/*
 * Passes query, page and searchText unchanged to the repository's fetchSeasons and emits the paged
 * Result it returns.
 */
package usecase.impl

import kotlinx.coroutines.flow.FlowCollector
import paging.PagedAssets

internal suspend fun FlowCollector<Result<PagedAssets>>.collectSearchMovies(
    impl: SearchMoviesImpl,
    query: String,
    page: Int,
    searchText: String,
) {
    emit(impl.contentRepository.fetchSeasons(query, page, searchText))
}
