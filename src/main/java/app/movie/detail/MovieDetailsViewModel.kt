/*
 * Drives the movie details screen: it loads a movie and its recommendations by asset id into one
 * state flow and derives the detail actions from each loaded movie. Both loads start at
 * construction; refreshMovieDetails first calls cancelRefreshJobs, and each collector it starts is
 * added to refreshJobs. Download suspend lambdas read the internal preferences and connectivity
 * fields and write _state; the mobile-data dialog flag they raise is lowered by
 * clearDownloadStatus.
 */
package app.movie.detail

import androidx.lifecycle.viewModelScope
import app.download.toDownloadContent
import app.contentdetail.ActionsState
import app.contentdetail.BaseDetailsViewModel
import app.contentdetail.collectContentId
import app.datastore.datasource.PreferencesDataSourceImpl
import app.repository.AnalyticsRepository
import connection.ConnectionStateProvider
import data.repository.FavoriteRepositoryImpl
import kotlinx.coroutines.launch
import session.GetMovieDetails
import usecase.GetAssetRecommendations
import usecase.impl.AssetActionHandler
import usecase.impl.WatchProgressUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page

class MovieDetailsViewModel(
    private val page: Page,
    private val assetId: String,
    internal var isLoaded: Boolean,
    private val downloadManager: AssetActionHandler,
    private val contentRepository: AssetActionHandler,
    internal val connectivityManager: ConnectionStateProvider,
    internal val preferences: PreferencesDataSourceImpl,
    private val movieRepository: GetMovieDetails,
    private val recommendationsRepository: GetAssetRecommendations,
    watchProgressUseCase: WatchProgressUseCase,
    favoriteManager: FavoriteRepositoryImpl,
    localAnalyticsDataSourceHelper: AnalyticsRepository
) : BaseDetailsViewModel(favoriteManager.localUserAuthDataSource, watchProgressUseCase, favoriteManager, localAnalyticsDataSourceHelper) {

    /**
     * Internal rather than private so AddDownloadSuspendLambda can raise the dialog flag; outside
     * the package only the read-only state is exposed.
     */
    internal val _state = MutableStateFlow(MovieDetailViewState.EMPTY)
    val state: StateFlow<MovieDetailViewState> = _state.asStateFlow()

    init {
        collectContentId(preferences)
        refreshMovieDetails()
    }

    /**
     * Only lowers the dialog flag; the one-argument overload with the same name acts on the
     * download engine instead.
     */
    fun clearDownloadStatus() {
        _state.update {
            it.copy(isDownloadOverMobileDataDialogVisible = false)
        }
    }

    /** Hides the download-over-mobile-data dialog. */
    fun closeDownloadOverMobileDataDialog() = clearDownloadStatus()

    /** Asks before a download over mobile data when downloads wait for Wi-Fi. */
    fun launchDownload(movie: Movie) {
        viewModelScope.launch(block = AddDownloadSuspendLambda(movie, this))
    }

    /** Queues the movie's source in the download engine. */
    internal fun addDownload(movie: Movie) = downloadManager.download(movie.toDownloadContent(), movie.media)

    /** Pauses the asset's running download. */
    fun clearDownloadStatus(asset: tv.accedo.elevate.domain.model.MediaAsset) {
        downloadManager.handle(asset.id)
    }

    /** Allows downloads over mobile data from now on, then hides the dialog. */
    fun updateDownloadOnMobileData() {
        viewModelScope.launch(block = UpdateDownloadOnMobileDataSuspendLambda(this))
    }

    fun refreshMovieDetails() {
        cancelRefreshJobs()
        _state.update {
            // Both flags are set before collection starts, so a retry after an error shows loading
            // rather than the old error.
            it.copy(isLoading = true, isError = false)
        }
        // On failure the whole state is replaced by one built from only the two flags, so a movie
        // and page loaded earlier are not kept.
        movieRepository.getMovieDetails(assetId)
            .onEach { result ->
                _state.update { current ->
                    result.fold(
                        onSuccess = { current.copy(isLoading = false, isError = false, movie = it) },
                        onFailure = { MovieDetailViewState(isLoading = false, isError = true) },
                    )
                }

                // Reads state.value after the update above, so actions follow the movie just
                // stored; after a failure they are built from the fresh state's default movie.
                detailsState.update { ActionsState(buildActions(state.value.movie)) }
            }
            .launchIn(viewModelScope).also { refreshJobs += it }

        // Uses contentId from the base class; failures leave state untouched. Each success
        // replaces the page's containers with a single carousel titled after the page, and a null
        // list gives an empty one.
        recommendationsRepository.getRecommendations(assetId, contentId)
            .onEach { result ->
                result.onSuccess { recommendations ->
                    _state.update {
                        it.copy(
                            page = page.copy(
                                containerList = listOf(
                                    Container(
                                        title = page.title,
                                        template = Container.Template.Carousel(Container.ItemType.MovieRecommendations),
                                        recommendationId = assetId,
                                        items = recommendations.orEmpty(),
                                    ),
                                ),
                            ),
                        )
                    }
                }
            }
            .launchIn(viewModelScope).also { refreshJobs += it }
    }

    /**
     * The order is fixed: the play action first, then an optional trailer, then Download for a movie
     * with media, then Favorite last. For example, a non-OSN movie with a trailer and media gives
     * [Play, PlayTrailer, Download, Favorite].
     */
    private fun buildActions(movie: Movie): MutableList<Action> {
        val actions = mutableListOf<Action>()
        // OSN content gets an OsnContentPlay action that carries no movie, in place of Play.
        if (movie.isOsnContent) {
            actions.add(Action.OsnContentPlay)
        } else {
            actions.add(Action.Play(movie, true))
        }

        if (movie.trailer.isNotEmpty()) {
            actions.add(Action.PlayTrailer(movie, true))
        }

        if (movie.media.isNotEmpty()) {
            actions.add(Action.Download(movie))
        }

        // The favorite flag is taken from the movie at build time; actions are rebuilt on every
        // details emission.
        actions.add(Action.Favorite(asset = movie, isFavorite = movie.isFavorite))

        return actions
    }

    /**
     * MovieDetailsViewModelFactory calls this with its stored page, asset id and mobile-data flag.
     */
    fun interface Factory {
        operator fun invoke(page: Page, assetId: String, downloadOnMobileData: Boolean): MovieDetailsViewModel
    }
}
