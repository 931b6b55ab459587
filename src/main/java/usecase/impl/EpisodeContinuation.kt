/*
 * Looks up one episode by id through the impl's content repository and emits that Result once.
 */
package usecase.impl

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Episode

internal suspend fun FlowCollector<Result<Episode>>.collectEpisode(
    impl: GetEpisodeImpl,
    episodeId: String,
) {
    emit(impl.contentRepository.fetchEpisode(episodeId))
}
