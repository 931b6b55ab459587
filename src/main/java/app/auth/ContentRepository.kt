/*
 * Declares the content operations the app reads from: home feed, asset details, seasons and
 * episodes, search, recommendations, watchlist, downloads, movies, shows and cache control. Most
 * calls return a Result, so callers get either the value or the failure and must unwrap it.
 * Several names are overloaded with different parameters and return types, so the arguments chosen
 * decide which contract applies.
 */
package app.auth

import paging.Page
import paging.PagedAssets
import paging.PagedResult
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Show

/**
 * Repository responsible for OTT content.
 */
interface ContentRepository {
    /**
     * Returns an untyped value, so callers must check or cast it before use; the no-argument
     * overload further down returns channels inside a Result instead.
     */
    suspend fun getHomeFeed(pageId: String, locale: String): Any?
    fun getFeaturedContent(): Result<List<Asset>>
    suspend fun refreshContent()

    suspend fun getAssetDetails(assetId: String, assetType: String): Any?
    suspend fun getRelatedAssets(assetId: String, filter: String): Result<Page<Asset>>

    suspend fun getSeasons(showId: String, seasonId: String): Any?
    suspend fun getEpisodes(showId: String, seasonId: String): Result<List<Episode>>
    suspend fun getEpisode(episodeId: String): Result<Episode>

    suspend fun search(query: String, page: Int, pageSize: Int): Result<Page<Asset>>
    suspend fun getRecommendations(assetId: String, filter: String): Result<Page<Asset>>

    fun getWatchlist(): Result<List<Asset>>
    fun getDownloads(): Result<List<Asset>>

    fun getMovies(): Result<List<Movie>>
    suspend fun getMovie(movieId: String): Result<Movie>
    fun getShows(): Result<List<Show>>
    suspend fun getShow(showId: String): Result<Show>

    /**
     * The return type is nullable, so callers must treat null as a third case besides true and
     * false.
     */
    fun isCacheValid(): Boolean?
    fun clearCache()
    fun getPageSize(): Int

    // Called by the use cases (usecase.impl).
    suspend fun isSubscriptionActive(): Result<Boolean>
    suspend fun fetchMovie(movieId: String): Result<Movie>
    suspend fun fetchShow(showId: String): Result<Show>
    suspend fun fetchEpisode(episodeId: String): Result<Episode>
    suspend fun fetchAssetPage(query: String, page: Int, pageSize: Int): Result<PagedResult<Asset>>
    /**
     * A success may still carry null, so callers check the value after unwrapping the Result;
     * searchAssets has the same shape.
     */
    suspend fun fetchAssetDetails(id: String, language: String): Result<List<Asset>?>
    suspend fun getMoviesByCategory(genre: String, pageSize: Int): Result<PagedResult<Asset>>
    suspend fun getHomeFeed(): Result<List<Channel>>
    /**
     * Takes a time window as start and end in milliseconds and returns a plain list of programs,
     * unlike the paged overload keyed by assetId.
     */
    suspend fun getRecommendations(channelId: String, startTimeMillis: Long, endTimeMillis: Long): Result<List<Program>>
    suspend fun fetchSeasons(query: String, page: Int, searchText: String): Result<PagedAssets>
    suspend fun fetchRelatedAssets(query: String, page: Int, searchText: String): Result<PagedAssets>
    suspend fun fetchShowDetails(query: String, page: Int, searchText: String): Result<PagedAssets>
    fun getCacheSize(): Int
    suspend fun getFeaturedContent(categoryId: String, limit: Int): Result<PagedResult<Asset>>
    suspend fun searchAssets(categoryIdOrName: String, language: String): Result<PagedResult<Asset>?>
    suspend fun fetchEpisodes(showId: String, seasonId: String): Result<List<Episode>>
}
