/*
 * Takes a ContentRepositoryUseCase, calls its repository's fetchShowDetails with the three
 * arguments unchanged, and emits the single paged Result it returns.
 */
package usecase.impl

import kotlinx.coroutines.flow.FlowCollector
import paging.PagedAssets

internal suspend fun FlowCollector<Result<PagedAssets>>.collectSearchShows(
    impl: ContentRepositoryUseCase,
    query: String,
    page: Int,
    searchText: String,
) {
    emit(impl.contentRepository.fetchShowDetails(query, page, searchText))
}
