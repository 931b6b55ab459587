package repository

import app.brightcove.datasource.ContentDataSourceImpl
import app.datastore.datasource.ApplicationConfigurationDataSourceImpl
import app.datastore.datasource.PreferencesDataSourceImpl
import app.repository.ContentDataSource
import app.repository.SubscriptionApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import paging.Page
import paging.PagedAssets
import paging.PagedResult
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl

/**
 * The content the use cases ask for: movies, shows with their seasons, episodes and playlist pages
 * from the playback API, recommendations, similar assets and search from the recommendation
 * service, the guide's channels and programmes, all through [contentDataSource]; page sizes from
 * the stored configuration [config]. The watchlist, downloads and whole movie/show lists have no
 * source here and answer with a failure.
 */
class ContentRepository(
    private val scope: CoroutineScope,
    private val io: CoroutineDispatcher,
    private val userAuthRepository: SubscriptionApi,
    private val userAuthDataSource: LocalUserAuthDataSourceImpl,
    private val localDataSource: LocalDataSourceImpl,
    private val contentDataSource: ContentDataSource,
    private val config: ApplicationConfigurationDataSourceImpl,
) : app.auth.ContentRepository {

    private fun noSource(what: String): Nothing = throw UnsupportedOperationException("$what has no source in the content repository")

    // Pages come from the CMS (ControlRepositoryImpl), not from here.
    override suspend fun getHomeFeed(pageId: String, locale: String): Any? = null

    override fun getFeaturedContent(): Result<List<Asset>> = runCatching { noSource("featured content") }

    // Nothing is cached here. The playback client is rebuilt for the stored locale, so titles and descriptions come in the new language.
    override suspend fun refreshContent() {
        val localeCode = localeCode()
        withContext(io) { (contentDataSource as ContentDataSourceImpl).apiClient.setLocale(localeCode) }
    }

    // The stored locale code, read as it is now.
    private suspend fun localeCode(): String =
        ((contentDataSource as ContentDataSourceImpl).sessionStore as PreferencesDataSourceImpl).preferences.first().localeCode

    override suspend fun getAssetDetails(assetId: String, assetType: String): Any? =
        if (assetType == "show") fetchShow(assetId).getOrNull() else fetchMovie(assetId).getOrNull()

    override suspend fun getRelatedAssets(assetId: String, filter: String): Result<Page<Asset>> =
        contentDataSource.fetchAssetRecommendations(null, assetId, filter).map { Page(0, it, false) }

    override suspend fun getSeasons(showId: String, seasonId: String): Any? = fetchShow(showId).getOrNull()?.seasons

    override suspend fun getEpisodes(showId: String, seasonId: String): Result<List<Episode>> = fetchEpisodes(showId, seasonId)

    override suspend fun getEpisode(episodeId: String): Result<Episode> = fetchEpisode(episodeId)

    override suspend fun search(query: String, page: Int, pageSize: Int): Result<Page<Asset>> =
        contentDataSource.fetchSearch(null, query, "").map { Page(page, it, false) }

    override suspend fun getRecommendations(assetId: String, filter: String): Result<Page<Asset>> =
        contentDataSource.fetchRecommendations(null, assetId, filter).map { Page(0, it, false) }

    override fun getWatchlist(): Result<List<Asset>> = runCatching { noSource("watchlist") }

    override fun getDownloads(): Result<List<Asset>> = runCatching { noSource("downloads") }

    override fun getMovies(): Result<List<Movie>> = runCatching { noSource("movie list") }

    override suspend fun getMovie(movieId: String): Result<Movie> = fetchMovie(movieId)

    override fun getShows(): Result<List<Show>> = runCatching { noSource("show list") }

    override suspend fun getShow(showId: String): Result<Show> = fetchShow(showId)

    override fun isCacheValid(): Boolean? = null

    override fun clearCache() {}

    override fun getPageSize(): Int = config.getApplicationConfiguration().ovpPageSize

    /** The middleware's subscription answer; a failed request (such as a region it refuses) fails. */
    override suspend fun isSubscriptionActive(): Result<Boolean> =
        userAuthRepository.getActivateSubscription().map { it.subscriptions.isNotEmpty() }

    override suspend fun fetchMovie(movieId: String): Result<Movie> = contentDataSource.fetchMovie(movieId)

    override suspend fun fetchShow(showId: String): Result<Show> = contentDataSource.fetchShow(showId)

    override suspend fun fetchEpisode(episodeId: String): Result<Episode> = contentDataSource.fetchEpisode(episodeId)

    /** Page [page] (from 0) of [pageSize] items of the playlist [query]. */
    override suspend fun fetchAssetPage(query: String, page: Int, pageSize: Int): Result<PagedResult<Asset>> =
        contentDataSource.fetchContentFromQuery(query, page, pageSize)

    /** Assets like [id], from the recommendation service. */
    override suspend fun fetchAssetDetails(id: String, language: String): Result<List<Asset>?> =
        contentDataSource.fetchAssetRecommendations(null, id, language)

    /**
     * A page of the movies whose search matches [genre], from [offset] (the category screen asks
     * with the offset its last page handed back); the page tells the next offset.
     */
    override suspend fun getMoviesByCategory(genre: String, offset: Int): Result<PagedResult<Asset>> =
        contentDataSource.fetchSearch(null, genre, localeCode()).map { found -> pageFrom(found.filterIsInstance<Movie>(), offset) }

    /** The guide's channels. */
    override suspend fun getHomeFeed(): Result<List<Channel>> = contentDataSource.fetchChannels()

    /** The programmes of [channelId] airing in the window. */
    override suspend fun getRecommendations(channelId: String, startTimeMillis: Long, endTimeMillis: Long): Result<List<Program>> =
        contentDataSource.fetchPrograms(channelId, startTimeMillis, endTimeMillis)

    /** Search for movies: [query] through the search service, movies only ([searchText] is the locale). */
    override suspend fun fetchSeasons(query: String, page: Int, searchText: String): Result<PagedAssets> =
        searchOf<Movie>(page, query, searchText)

    /** Search for series: the shows whose subtype is [ShowSubType.SERIES]. */
    override suspend fun fetchRelatedAssets(query: String, page: Int, searchText: String): Result<PagedAssets> =
        searchOf<Show>(page, query, searchText) { it.subType == ShowSubType.SERIES }

    /** Search for shows: the shows whose subtype is [ShowSubType.TV_SHOW]. */
    override suspend fun fetchShowDetails(query: String, page: Int, searchText: String): Result<PagedAssets> =
        searchOf<Show>(page, query, searchText) { it.subType == ShowSubType.TV_SHOW }

    override fun getCacheSize(): Int = getPageSize()

    /** A page of the shows whose search matches [categoryId], from [offset], as for movies. */
    override suspend fun getFeaturedContent(categoryId: String, offset: Int): Result<PagedResult<Asset>> =
        contentDataSource.fetchSearch(null, categoryId, localeCode()).map { found -> pageFrom(found.filterIsInstance<Show>(), offset) }

    /** The configured page size of [all] from [offset], with the offset after it. */
    private fun pageFrom(all: List<Asset>, offset: Int): PagedResult<Asset> {
        val items = all.drop(offset).take(getPageSize())
        return PagedResult(items, offset + items.size, offset + items.size < all.size)
    }

    /** The recommendation lane [categoryIdOrName] in [language]. */
    override suspend fun searchAssets(categoryIdOrName: String, language: String): Result<PagedResult<Asset>?> =
        contentDataSource.fetchRecommendations(null, categoryIdOrName, language).map { PagedResult(it, 0, false) }

    override suspend fun fetchEpisodes(showId: String, seasonId: String): Result<List<Episode>> =
        contentDataSource.fetchEpisodesBySeasonId(showId, seasonId)

    // One search of [searchText] in [language]; only the assets of kind T that [keep] accepts are kept, and the search has no further pages.
    private suspend inline fun <reified T : Asset> searchOf(page: Int, searchText: String, language: String, keep: (T) -> Boolean = { true }): Result<PagedAssets> =
        contentDataSource.fetchSearch(null, searchText, language).map { PagedAssets(it.filterIsInstance<T>().filter(keep), page, true) }

    private fun <T> noSourceResult(what: String): Result<T> = runCatching { noSource(what) }
}
