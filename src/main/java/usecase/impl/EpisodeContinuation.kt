package usecase.impl

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<*>>.collectEpisode(
    impl: GetEpisodeImpl,
    episodeId: String,
) {
    // An exception thrown by fetchEpisode ends the flow before anything is emitted.
    emit(impl.contentRepository.fetchEpisode(episodeId))
}
