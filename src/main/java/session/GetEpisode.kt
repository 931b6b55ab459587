package session

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Episode

/**
 * A single episode by its id.
 */
interface GetEpisode {
    fun getEpisode(episodeId: String): Flow<Result<Episode>>
}
