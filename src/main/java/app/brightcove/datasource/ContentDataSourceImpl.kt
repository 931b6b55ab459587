/*
 * Serves content lookups (movies, episodes, shows with seasons, playlists, recommendations,
 * search) and guide data (channels, programs) as Kotlin Result values. Each call switches to the
 * injected dispatcher and wraps its work in runCatching, so errors come back as failed results.
 * Three clients are created lazily on first use: two from config-provider objects that receive
 * this instance, and the guide client from the application configuration. Playlist and show calls
 * go through coroutine helper objects that also receive this instance, and the raw responses are
 * turned into domain models by the two mappers.
 */
package app.brightcove.datasource

import assets.AssetToDomainMapper
import app.repository.AuthRepository
import app.repository.ConfigHolder
import app.repository.ContentDataSource
import app.repository.UserAppPreferencesDataSource
import data.mapper.ResultMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.datastore.datasource.ApplicationConfigurationDataSourceImpl
import epg.EpgApi
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import paging.PagedResult

/**
 * [ContentDataSource] implementation that fetches content through the remote API clients and maps it to domain models.
 */
class ContentDataSourceImpl(
    private val dispatcher: CoroutineDispatcher,
    internal val sessionStore: UserAppPreferencesDataSource,
    private val accountDataSource: AuthRepository,
    internal val authProvider: ConfigHolder,
    internal val assetToDomainMapper: AssetToDomainMapper,
    private val resultToDomainMapper: ResultMapper,
) : ContentDataSource {

    /**
     * The provider object is the lazy initializer: it runs once, on the first read of value, and
     * receives this instance.
     */
    private val apiClientLazy = lazy(OvpConfigProvider(this))

    /**
     * Built the same way as apiClientLazy, but used only for recommendation and search calls.
     */
    private val contentApiLazy = lazy(JumpTvConfigProvider(this))

    override suspend fun fetchAssetRecommendations(
        subscriberId: String?,
        contentId: String,
        language: String,
    ): Result<List<Asset>> =
        withContext(dispatcher) {
            // mapNotNull with the safe cast drops any result the mapper returns as null or as a
            // non-Asset type.
            kotlin.runCatching {
                contentApiLazy.value.getAssetRecommendations(
                    subscriberId = subscriberId,
                    contentId = contentId,
                    language = language,
                ).result.mapNotNull { resultToDomainMapper.toAsset(it) as? Asset }
            }.onFailure {
                // The failure is only printed; it is still returned to the caller as a failed
                // Result.
                it.printStackTrace()
            }
        }

    override suspend fun fetchContentFromQuery(
        playlistId: String,
        page: Int,
        pageSize: Int,
    ): Result<PagedResult<Asset>> =
        withContext(dispatcher) {
            kotlin.runCatching {
                // getOrThrow rethrows the failure from queryContent so that the surrounding
                // runCatching returns it.
                val assets = queryContent(playlistId, page, pageSize).getOrThrow()
                // With pageSize 20, a page of 20 items gives hasMore true, 7 items gives false,
                // and an empty page 2 gives false; offset holds the page index as passed, not an
                // item count.
                PagedResult(
                    offset = page,
                    items = assets,
                    // No further page once a later page is empty or a page comes back short.
                    hasMore = !((assets.isEmpty() && page > 0) || assets.size < pageSize),
                )
            }
        }

    override suspend fun fetchEpisode(id: String): Result<Episode> =
        withContext(dispatcher) {
            kotlin.runCatching {
                assetToDomainMapper.toEpisode(apiClient.getVideo(id))
            }
        }

    override suspend fun fetchEpisodesBySeasonId(accountId: String, seasonId: String): Result<List<Episode>> =
        withContext(dispatcher) {
            kotlin.runCatching {
                // Episodes are sorted by episodeNumber after mapping; sortedBy is stable, so equal
                // numbers keep the API order.
                apiClient
                    .getEpisodes(accountId, seasonId)
                    .map(assetToDomainMapper::toEpisode)
                    .sortedBy { it.episodeNumber }
            }
        }

    override suspend fun fetchMovie(id: String): Result<Movie> =
        withContext(dispatcher) {
            kotlin.runCatching {
                assetToDomainMapper.toMovie(apiClient.getVideo(videoId = id))
            }
        }

    override suspend fun fetchRecommendations(
        subscriberId: String?,
        id: String,
        language: String,
    ): Result<List<Asset>> =
        withContext(dispatcher) {
            kotlin.runCatching {
                contentApiLazy.value.getRecommendations(
                    subscriberId = subscriberId,
                    id = id,
                    language = language,
                ).result.mapNotNull { resultToDomainMapper.toAsset(it) as? Asset }
            }.onFailure {
                it.printStackTrace()
            }
        }

    override suspend fun fetchSearch(subscriberId: String?, query: String, language: String): Result<List<Asset>> =
        withContext(dispatcher) {
            kotlin.runCatching {
                contentApiLazy.value.getSearch(
                    subscriberId = subscriberId,
                    patterns = query,
                    language = language,
                ).result.mapNotNull { resultToDomainMapper.toAsset(it) as? Asset }
            }.onFailure {
                it.printStackTrace()
            }
        }

    /**
     * runCatching wraps both dispatcher hops, so a failure while fetching either the show or its
     * seasons fails the whole result.
     */
    override suspend fun fetchShow(id: String): Result<Show> {
        return runCatching {
            withContext(dispatcher) {
                FetchShowCoroutine(
                    dataSource = this@ContentDataSourceImpl,
                    tvShowId = id,
                )(this)
            }.run {
                val seasons = withContext(dispatcher) {
                    FetchSeasonsCoroutine(
                        dataSource = this@ContentDataSourceImpl,
                        tvShowId = id,
                    )(this)
                }
                // The requested id replaces whatever id was mapped, and seasonCount is taken from
                // the fetched list, so 3 seasons give seasonCount 3.
                copy(id = id, seasonCount = seasons.size, seasons = seasons)
            }
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Every read goes through the same lazy, so this client is created at most once; it is
     * internal so other code holding this instance can reach it.
     */
    internal val apiClient get() = apiClientLazy.value

    private suspend fun queryContent(
        playlistId: String,
        page: Int,
        pageSize: Int,
    ): Result<List<Asset>> = withContext(dispatcher) {
        FetchPlaylistCoroutine(
            dataSource = this@ContentDataSourceImpl,
            playlistId = playlistId,
            page = page,
            pageSize = pageSize,
        )(this)
    }

    /** The guide client, built from the configuration on first use. */
    private val epgApiLazy = lazy {
        // If authProvider is not this concrete class, the cast throws on first use, and the
        // runCatching in the two guide calls turns that into a failed Result. Because the
        // initializer failed, the lazy stays uninitialized and tries again on the next access.
        val configuration = (authProvider as ApplicationConfigurationDataSourceImpl).getApplicationConfiguration()
        EpgApi(configuration.epgUrl, configuration.imageResizerServiceUrl)
    }

    override suspend fun fetchChannels(): Result<List<Channel>> =
        withContext(dispatcher) { runCatching { epgApiLazy.value.getChannels() } }

    /**
     * The channel id and the from and to bounds go to the guide client unchanged.
     */
    override suspend fun fetchPrograms(channelId: String, from: Long, to: Long): Result<List<Program>> =
        withContext(dispatcher) { runCatching { epgApiLazy.value.getPrograms(channelId, from, to) } }
}
