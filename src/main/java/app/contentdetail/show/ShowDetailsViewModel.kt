/*
 * Drives a show details screen, which loads the show either straight from an asset id or by first
 * fetching a linked episode to learn its show id. The show result is combined with the user's most
 * recently watched episode of that show, and each emission fills uiState and rebuilds the action
 * buttons in detailsState. Choosing a season, whether automatic or by the user, loads that
 * season's episodes and rebuilds the actions around the episode to play. Recommendations load
 * alongside into a single grid container on the page. Refresh flows are added to refreshJobs, and
 * cancelRefreshJobs runs before each refresh; the season load is held in episodesJob.
 */
package app.contentdetail.show

import androidx.lifecycle.viewModelScope
import app.repository.AnalyticsRepository
import usecase.impl.WatchProgressUseCase
import connection.ConnectionStateProvider
import app.contentdetail.ActionsState
import app.contentdetail.BaseDetailsViewModel
import app.contentdetail.collectContentId
import data.repository.FavoriteRepositoryImpl
import data.repository.WatchedEpisodeIdsFlow
import data.repository.WatchedEpisodesFlatMap
import usecase.impl.AssetActionHandler
import app.download.DownloadRepositoryHolder
import app.download.toDownloadContent
import app.datastore.datasource.PreferencesDataSourceImpl
import usecase.GetAssetRecommendations
import session.GetEpisode
import usecase.GetEpisodes
import session.GetShowDetailsUseCase
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page

/**
 * assetId and hasResolvedShow are vars because an episode link replaces them with the episode's
 * show id once that episode is fetched.
 */
class ShowDetailsViewModel @AssistedInject constructor(
    @Assisted val page: Page,
    @Assisted("assetId") var assetId: String,
    @Assisted("seasonId") val seasonId: String,
    @Assisted("episodeId") val episodeId: String,
    @Assisted var hasResolvedShow: Boolean,
    private val seasonRepository: GetEpisodes,
    val userSession: PreferencesDataSourceImpl,
    private val playbackRepository: DownloadRepositoryHolder,
    private val watchRepository: AssetActionHandler,
    internal val connectivityManager: ConnectionStateProvider,
    internal val userCredentialsRepository: PreferencesDataSourceImpl,
    private val showRepository: GetShowDetailsUseCase,
    private val episodesRepository: GetAssetRecommendations,
    localAnalyticsDataSourceHelper: AnalyticsRepository,
    private val recommendationRepository: GetEpisode,
    analyticsTracker: PreferencesDataSourceImpl,
    private val favoriteManager: FavoriteRepositoryImpl,
    private val watchProgressUseCase: WatchProgressUseCase,
) : BaseDetailsViewModel(favoriteManager.localUserAuthDataSource,watchProgressUseCase,favoriteManager,localAnalyticsDataSourceHelper) {

	/**
	 * uiState is the one mutable state; _uiState and stateSnapshot expose the same object, and
	 * stateSnapshot types it as a read-only StateFlow.
	 */
	internal val uiState: MutableStateFlow<ShowDetailViewState> = MutableStateFlow(ShowDetailViewState.DEFAULT)
	internal val _uiState get() = uiState
	internal val stateSnapshot: StateFlow<ShowDetailViewState> = uiState

	init {
		collectContentId(userSession)
		fetchOrRefreshShowDetailsPage()
	}

	/**
	 * Set on every show emission and read later by selectSeason, so the season's action list keeps
	 * the trailer button that the show-level list chose.
	 */
	var hasTrailer: Boolean = false

	/**
	 * The asset id takes priority over the episode id; with both empty nothing loads and uiState
	 * stays at DEFAULT.
	 */
	fun fetchOrRefreshShowDetailsPage() = if (assetId.isNotEmpty()) {
		refreshShowDetailsPage()
	} else if (episodeId.isNotEmpty()) {
		recommendationRepository.getEpisode(episodeId).onEach { result ->
			result.onSuccess { episode ->
				uiState.update {
					it.copy(episodeToPlayFromLink = episode)
				}
				// refreshShowDetailsPage reads assetId, so it has to be replaced before that call,
				// or the show request would go out with the empty id.
				assetId = episode.showId
				hasResolvedShow = true
				refreshShowDetailsPage()
			}.onFailure {
				uiState.update { it.copy(isLoading = false, isError = true) }
			}
		}.launchIn(viewModelScope)
	} else {
		Unit
	}

    /**
     * Fetches the show details, combines them with the latest watched episode and updates the UI.
     * Also loads the recommendations for the show.
     * */
    private fun refreshShowDetailsPage() {
        // Earlier show and recommendation flows are dropped first, so a repeated refresh cannot
        // leave two collectors writing into uiState.
        cancelRefreshJobs()
        uiState.update { it.copy(isLoading = true, isError = false) }

        val showDetails = showRepository(assetId)
        val watchedEpisodesRepository = favoriteManager

        // combine re-runs the block whenever either the show result or the latest watched episode
        // emits, so favourites and watch progress keep the actions and the selected season
        // current.
        showDetails.combine(
            WatchedEpisodeIdsFlow(watchedEpisodesRepository.localUserAuthDataSource.userCredentialsFlow)
                // transformLatest drops the previous watched-episodes flow whenever new
                // credentials are emitted.
                .transformLatest(WatchedEpisodesFlatMap(watchedEpisodesRepository, assetId))
                .map { it?.maxByOrNull { e -> e.lastWatchedAt } }
        ) { showResult, episodeResult ->
            uiState.update { state ->
                showResult.getOrNull()?.let { show ->
                    hasTrailer = show.trailer.isNotEmpty()
                    // OSN content gets OsnContentPlay, Favorite and Share; other content that
                    // isn't coming soon gets Play, Favorite and Share; coming-soon content gets
                    // none of these. A trailer is appended in every case, so a coming-soon show
                    // with a trailer shows only PlayTrailer.
                    detailsState.update {
                        ActionsState(
                            buildList {
                                if (show.isOsnContent) {
                                    add(Action.OsnContentPlay)
                                    add(Action.Favorite(show, show.isFavorite))
                                    add(Action.Share(show))
                                } else if (!show.isComingSoonContent()) {
                                    add(Action.Play())
                                    add(Action.Favorite(show, show.isFavorite))
                                    add(Action.Share(show))
                                }
                                if (hasTrailer)
                                    add(Action.PlayTrailer())
                            }
                        )
                    }

                    // The season given at creation wins, falling back to the first season. Without
                    // one, a state that has no season yet uses the latest watched episode's
                    // season. A season already chosen is kept, so a later emission does not undo
                    // the user's pick. Season("") marks a show with no seasons.
                    val nextSeason =
                        if (seasonId.isNotEmpty()) {
                            show.seasons.firstOrNull { it.id == seasonId }
                                ?: show.seasons.firstOrNull()
                                ?: Season("")
                        } else if (state.selectedSeason.id.isEmpty()) {
                            show.seasons.firstOrNull { it.id == episodeResult?.seasonId }
                                ?: show.seasons.firstOrNull()
                                ?: Season("")
                        } else {
                            state.selectedSeason
                        }

                    // An empty season id is an error only for content that is neither coming soon
                    // nor OSN. For example, a regular show with no seasons ends in the error
                    // state. A failed show result skips all this and only sets isLoading false and
                    // isError true.
                    val newState = state.copy(
                        isLoading = false,
                        isError = !(show.isComingSoonContent() || show.isOsnContent) && nextSeason.id.isEmpty(),
                        show = show,
                        selectedSeason = nextSeason,
                        latestWatchedEpisode = episodeResult
                    )
                    // Episodes are requested only for a real season id.
                    if (nextSeason.id.isNotEmpty()) {
                        selectSeason(nextSeason)
                    }
                    newState
                } ?: state.copy(
                    isLoading = false,
                    isError = true
                )
            }
        }.launchIn(viewModelScope).also { refreshJobs += it }

        // On success the page's containers are replaced by one grid of show recommendations titled
        // with the page title. A null list becomes an empty grid.
        episodesRepository.getRecommendations(
            assetId,
            contentId,
        ).onEach { result ->
            result
                .onSuccess { recommendations ->
                    uiState.update { state ->
                        state.copy(
                            page = page.copy(
                                containerList = listOf(
                                    Container(
                                        title = page.title,
                                        template = Container.Template.Grid(
                                            itemType = Container.ItemType.ShowRecommendations,
                                        ),
                                        items = recommendations.orEmpty(),
                                        recommendationId = assetId,
                                    )
                                )
                            )
                        )
                    }
                }.onFailure {
                    // A failed recommendations load is only logged; the show details stay as they
                    // are.
                    it.printStackTrace()
                }
        }.launchIn(viewModelScope).also { refreshJobs += it }
    }

	/** Downloads the episode (asking first over mobile data when downloads wait for Wi-Fi). */
	fun downloadEpisode(episode: Episode, show: Show) {
		viewModelScope.launch { addDownload(episode, show) }
	}

	/** Queues the episode's source in the download engine; the engine holds it on mobile data when Wi-Fi only is set. */
	internal fun addDownloadUseCase(episode: Episode, show: Show) = playbackRepository.download(episode.toDownloadContent(show), episode.media)

	/** Pauses the asset's running download. */
	fun pauseDownload(asset: MediaAsset) {
		playbackRepository.pauseDownload(asset.id)
	}

	/** The running episodes load of the selected season. */
	private var episodesJob: Job? = null

	fun selectSeason(season: Season) {
		// Kept so a failed episodes load can put back the season that was showing before.
		val selectedSeason = uiState.value.selectedSeason
		uiState.update {
			it.copy(selectedSeason = season)
		}
		// The previous season's episodes are no longer wanted: a late answer for it would fill the
		// newly selected season with the wrong episodes.
		episodesJob?.cancel()
		// The collect stays active, so every new episodes result for this season updates the state
		// again.
		episodesJob = viewModelScope.launch {
			seasonRepository.getEpisodes(
				showId = season.showId,
				seasonId = season.id,
			).collect { result ->
				result.onSuccess { episodes ->
					uiState.update {
						val selectedSeasonWithEpisodes = it.selectedSeason.copy(episodes = episodes)
						// The linked episode id wins. Next comes the most recently watched episode
						// that has progress, then the first episode. For example, with no link and
						// episodes A (position 0), B (position 30, lastWatchedAt 5) and C
						// (position 10, lastWatchedAt 9), C is chosen.
						val episodeToPlay = episodes.firstOrNull { episode -> episode.id == episodeId } ?: episodes.filter { episode -> episode.watchedPosition > 0 }
							.maxByOrNull { episode -> episode.lastWatchedAt }
							?: episodes.firstOrNull()

						it.copy(selectedSeason = selectedSeasonWithEpisodes, latestWatchedEpisode = episodeToPlay)
					}
					// stateSnapshot is read after the update above, so latestWatchedEpisode is
					// already the episode just chosen. The show in state is expected to be
					// present, as the show refresh sets it.
					detailsState.update { currentState ->
						val state = stateSnapshot.value
						// With a chosen episode the list adds Play (not for coming-soon or OSN
						// content), PlayTrailer when the show has one, and Download when the
						// episode has media. After that come OsnContentPlay for OSN content, then
						// Favorite and Share unless the show is coming soon. A regular show whose
						// episode has media and which has a trailer gets Play, PlayTrailer,
						// Download, Favorite and Share.
						val buildedOptimizeSequence = buildList {
							state.latestWatchedEpisode?.let { episode ->
								if (!state.show!!.isComingSoonContent() && !state.show!!.isOsnContent) {
									add(Action.Play(episode, hasEpisodeAndPlay = true))
								}
								if (hasTrailer) {
									add(Action.PlayTrailer(episode, hasEpisodeAndPlay = true))
								}
								// An episode with media can be downloaded.
								if (episode.media.isNotEmpty()) {
									add(Action.Download(episode))
								}
							}
							if (state.show!!.isOsnContent) {
								add(Action.OsnContentPlay)
							}
							if (!state.show!!.isComingSoonContent()) {
								add(Action.Favorite(state.show!!, isFavorite = state.show!!.isFavorite))
								add(Action.Share(state.show!!))
							}
						}
						ActionsState(buildedOptimizeSequence)
					}
				}.onFailure {
					uiState.update {
						// Only the selection is rolled back; the actions built for the earlier
						// season stay as they were.
						it.copy(selectedSeason = selectedSeason)
					}
				}
			}
		}
	}

	/**
	 * Dagger needs the three String parameters told apart by these names because they share a
	 * type, and the names must match those on the constructor.
	 */
	@AssistedFactory
	interface Factory {
		fun create(
			page: Page,
			@Assisted("assetId") assetId: String,
			@Assisted("seasonId") seasonId: String,
			@Assisted("episodeId") episodeId: String,
			hasResolvedShow: Boolean
		): ShowDetailsViewModel
	}
}
