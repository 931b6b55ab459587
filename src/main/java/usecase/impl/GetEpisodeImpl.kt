/*
 * Returns a cold flow for each episode id; collecting it delegates to collectEpisode, so each
 * collector triggers one repository fetch and receives one Result.
 */
package usecase.impl

import app.auth.ContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import session.GetEpisode
import tv.accedo.elevate.domain.model.Episode

public class GetEpisodeImpl(
    val contentRepository: ContentRepository,
) : GetEpisode {
    override fun getEpisode(episodeId: String): Flow<Result<Episode>> = flow { collectEpisode(this@GetEpisodeImpl, episodeId) }
}
