package usecase.impl

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<*>>.collectSearchShows(
    impl: ContentRepositoryUseCase,
    query: String,
    page: Int,
    searchText: String,
) {
    // Only contentRepository is taken from impl; the fetched Result is emitted unchanged.
    emit(impl.contentRepository.fetchShowDetails(query, searchText))
}
