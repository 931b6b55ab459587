package app.repository

import paging.PagedResult
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Show

/**
 * Remote content: movies, shows with their seasons, episodes and playlist pages from the playback
 * API; recommendations, similar assets and search from the recommendation service; channels and
 * programmes from the programme guide service.
 */
interface ContentDataSource {
    suspend fun fetchAssetRecommendations(subscriberId: String?, contentId: String, language: String): Result<List<Asset>>

    /** Page [page] (from 0) of [pageSize] items of the playlist [playlistId]. */
    suspend fun fetchContentFromQuery(playlistId: String, page: Int, pageSize: Int): Result<PagedResult<Asset>>

    suspend fun fetchEpisode(id: String): Result<Episode>

    suspend fun fetchEpisodesBySeasonId(accountId: String, seasonId: String): Result<List<Episode>>

    suspend fun fetchMovie(id: String): Result<Movie>

    suspend fun fetchRecommendations(subscriberId: String?, id: String, language: String): Result<List<Asset>>

    suspend fun fetchSearch(subscriberId: String?, query: String, language: String): Result<List<Asset>>

    suspend fun fetchShow(id: String): Result<Show>

    /** The channels of the programme guide. */
    suspend fun fetchChannels(): Result<List<Channel>>

    /** The programmes of [channelId] airing between [from] and [to] (epoch millis). */
    suspend fun fetchPrograms(channelId: String, from: Long, to: Long): Result<List<Program>>
}
