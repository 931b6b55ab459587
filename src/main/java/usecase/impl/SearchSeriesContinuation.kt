/*
 * Forwards query, page and searchText unchanged to the repository's fetchRelatedAssets and emits
 * the resulting paged Result once.
 */
package usecase.impl

import kotlinx.coroutines.flow.FlowCollector
import paging.PagedAssets

internal suspend fun FlowCollector<Result<PagedAssets>>.collectSearchSeries(
    impl: SearchSeriesImpl,
    query: String,
    page: Int,
    searchText: String,
) {
    emit(impl.contentRepository.fetchRelatedAssets(query, page, searchText))
}
