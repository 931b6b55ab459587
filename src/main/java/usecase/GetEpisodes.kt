package usecase

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Episode

/**
 * The episodes of a show's season, with the user's progress and downloads.
 */
interface GetEpisodes {
    fun getEpisodes(showId: String, seasonId: String): Flow<Result<List<Episode>>>
}
