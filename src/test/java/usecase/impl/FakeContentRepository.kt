package usecase.impl

import app.auth.ContentRepository
import paging.Page
import paging.PagedAssets
import paging.PagedResult
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Show

/** Content repository for use-case tests: members a test doesn't override fail. */
open class FakeContentRepository : ContentRepository {
    /**
     * Overload of the no-argument getHomeFeed further down, which returns Result<List<Channel>>;
     * this one takes a page id and a locale and returns Any?.
     */
    override suspend fun getHomeFeed(pageId: String, locale: String): Any? = TODO()
    override fun getFeaturedContent(): Result<List<Asset>> = TODO()
    /**
     * With no declared type, the inferred return type is Nothing, so a subclass override must also
     * be typed Nothing and can only throw; clearCache below is the same.
     */
    override suspend fun refreshContent() = TODO()
    override suspend fun getAssetDetails(assetId: String, assetType: String): Any? = TODO()
    override suspend fun getRelatedAssets(assetId: String, filter: String): Result<Page<Asset>> = TODO()
    override suspend fun getSeasons(showId: String, seasonId: String): Any? = TODO()
    override suspend fun getEpisodes(showId: String, seasonId: String): Result<List<Episode>> = TODO()
    override suspend fun getEpisode(episodeId: String): Result<Episode> = TODO()
    override suspend fun search(query: String, page: Int, pageSize: Int): Result<Page<Asset>> = TODO()
    /**
     * This is the asset/filter form; ContentUseCasesTest overrides the channel form below, which
     * returns programs for a time window.
     */
    override suspend fun getRecommendations(assetId: String, filter: String): Result<Page<Asset>> = TODO()
    override fun getWatchlist(): Result<List<Asset>> = TODO()
    override fun getDownloads(): Result<List<Asset>> = TODO()
    override fun getMovies(): Result<List<Movie>> = TODO()
    override suspend fun getMovie(movieId: String): Result<Movie> = TODO()
    override fun getShows(): Result<List<Show>> = TODO()
    override suspend fun getShow(showId: String): Result<Show> = TODO()
    override fun isCacheValid(): Boolean? = TODO()
    override fun clearCache() = TODO()
    override fun getPageSize(): Int = TODO()
    override suspend fun isSubscriptionActive(): Result<Boolean> = TODO()
    override suspend fun fetchMovie(movieId: String): Result<Movie> = TODO()
    /**
     * ContainerAssetsTest overrides this and getCacheSize.
     */
    override suspend fun fetchShow(showId: String): Result<Show> = TODO()
    override suspend fun fetchEpisode(episodeId: String): Result<Episode> = TODO()
    override suspend fun fetchAssetPage(query: String, page: Int, pageSize: Int): Result<PagedResult<Asset>> = TODO()
    override suspend fun fetchAssetDetails(id: String, language: String): Result<List<Asset>?> = TODO()
    override suspend fun getMoviesByCategory(genre: String, pageSize: Int): Result<PagedResult<Asset>> = TODO()
    override suspend fun getHomeFeed(): Result<List<Channel>> = TODO()
    override suspend fun getRecommendations(channelId: String, startTimeMillis: Long, endTimeMillis: Long): Result<List<Program>> = TODO()
    /**
     * This and the next two share one (query, page, searchText) signature; ContentUseCasesTest
     * overrides this one for SearchMoviesImpl.
     */
    override suspend fun fetchSeasons(query: String, page: Int, searchText: String): Result<PagedAssets> = TODO()
    override suspend fun fetchRelatedAssets(query: String, page: Int, searchText: String): Result<PagedAssets> = TODO()
    override suspend fun fetchShowDetails(query: String, page: Int, searchText: String): Result<PagedAssets> = TODO()
    override fun getCacheSize(): Int = TODO()
    /**
     * Suspending overload of the no-argument getFeaturedContent above; ContentUseCasesTest
     * overrides this one.
     */
    override suspend fun getFeaturedContent(categoryId: String, limit: Int): Result<PagedResult<Asset>> = TODO()
    override suspend fun searchAssets(categoryIdOrName: String, language: String): Result<PagedResult<Asset>?> = TODO()
    override suspend fun fetchEpisodes(showId: String, seasonId: String): Result<List<Episode>> = TODO()
}
