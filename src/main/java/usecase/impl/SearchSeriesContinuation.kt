package usecase.impl

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<*>>.collectSearchSeries(
    impl: SearchSeriesImpl,
    query: String,
    page: Int,
    searchText: String,
) {
    // One emission per call, forwarded unchanged whether it holds success or failure.
    emit(impl.contentRepository.fetchRelatedAssets(query, searchText))
}
