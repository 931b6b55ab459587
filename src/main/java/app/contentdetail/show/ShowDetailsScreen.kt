/*
 * Renders the details page for a TV show in Jetpack Compose and connects its controls to a
 * ShowDetailsViewModel. The stateful overload collects the view model's flows, turns each click
 * into a view-model call, a navigation callback or an analytics event, and passes plain values to
 * the stateless overload. The stateless overload fills ProgramDetailsLayout and puts
 * ShowDynamicView, with seasons, episodes and recommendations, in its content slot. After a
 * successful load, a LaunchedEffect can open the player once for a deep-linked or last-watched
 * episode, and a loading indicator is drawn while a fetch runs.
 */
package app.contentdetail.show

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.analytics.analyticsTracker
import app.contentdetail.ActionsState
import app.contentdetail.BaseDetailsViewState
import app.contentdetail.ProgramDetailsLayout
import app.contentdetail.LoadingIndicator
import app.contentdetail.getShowGenres
import app.contentdetail.getShowRating
import app.contentdetail.getShowReleaseYear
import app.contentdetail.getShowSeasonsInfo
import app.contentdetail.getShowSubtitle
import app.cache2.AppUtils
import app.domain.imageFor
import kotlinx.coroutines.launch
import app.util.debounced
import kotlinx.coroutines.CoroutineScope
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.createMedia
import tv.accedo.elevate.domain.model.createMediaTrailer
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * Stateless overload that depends only on its parameters and callbacks, so it can be previewed or
 * tested without a view model. Every user action goes back out through a lambda.
 */
@Composable
fun ShowDetailsScreen(
    themeMap: Map<String, Int>,
    show: Show,
    selectedSeason: Season,
    isError: Boolean,
    isLoading: Boolean,
    isAuthenticated: Boolean,
    isDownloadOverMobileDataDialogVisible: Boolean,
    buttonActions: List<Action>,
    isOsnEnabled: Boolean,
    recommendationsContainers: List<Container>,
    onClickEpisodePlay: (episode: Episode) -> Unit,
    updateDownloadOnMobileData: () -> Unit,
    onSubscribeClick: () -> Unit = {},
    onClickAction: (action: Action) -> Unit,
    onSeasonSelected: (season: Season) -> Unit,
    onRecommendationsClick: (assets: Asset) -> Unit,
    onBackPressed: () -> Unit,
    onShowPageRefresh: () -> Unit,
    onClickEpisodeDownloadAdd: (episode: Episode) -> Unit,
    onClickEpisodeDownloadPause: (episode: Episode) -> Unit,
    onSeeAll: (container: Container) -> Unit,
    actionsViewState: ActionsState,
    showPremiumContent: Boolean,
    logWatchingEvent: (Boolean, Boolean, String) -> Unit,
) {
    // The header uses the show's BackdropClean image, chosen from its image list by imageFor.
    val image = show.images.imageFor(Image.Type.BackdropClean)

    // The first ten arguments are passed by position, so their order must match
    // ProgramDetailsLayout's parameter order. Metadata, genres, year, rating and season text are
    // built by the getShow helpers. The subscription flag showPremiumContent is passed to the
    // layout here and to hasFocus in the content below.
    ProgramDetailsLayout(
        onBackPressed,
        onShowPageRefresh,
        updateDownloadOnMobileData,
        onSubscribeClick,
        isError,
        isLoading,
        isDownloadOverMobileDataDialogVisible,
        themeMap,
        image,
        0f,
        title = show.title,
        metadata = getShowSubtitle(show),
        listOfActions = buttonActions,
        onAction = onClickAction,
        description = show.description,
        genres = getShowGenres(show),
        releaseYear = getShowReleaseYear(show),
        country = show.country,
        rating = getShowRating(show),
        seasonsInfo = getShowSeasonsInfo(show),
        state = actionsViewState,
        isPremiumContent = show.isPremiumContent,
        onOriginClick = logWatchingEvent,
        isOsnUserLogged = showPremiumContent,
        id = show.id,
        isOSNContent = show.isOsnContent,
        isStarzPlayContent = show.isStarzplayContent,
        content = {
            // Recommendations get their tab for signed-in users; premium episodes unlock for
            // subscribers.
            ShowDynamicView(
                show = show,
                isPlaying = isAuthenticated,
                recommendationsContainers = recommendationsContainers,
                selectedSeason = selectedSeason,
                isLoading = isLoading,
                isPremium = true,
                onSeasonSelected = onSeasonSelected,
                onRecommendationsClick = onRecommendationsClick,
                onClickEpisodePlay = onClickEpisodePlay,
                onClickEpisodeDownloadAdd = onClickEpisodeDownloadAdd,
                onClickEpisodeDownloadPause = onClickEpisodeDownloadPause,
                onSeeAll = onSeeAll,
                hasFocus = showPremiumContent,
            )
        },
    )
}

/**
 * Stateful overload that the navigation host calls. It turns view-model state into arguments for
 * the stateless overload and maps its callbacks to view-model methods and navigation lambdas.
 */
@Composable
fun ShowDetailsScreen(
    viewModel: ShowDetailsViewModel,
    onNavUp: () -> Unit,
    onRecommendationItemClick: (asset: Asset) -> Unit,
    openPlayer: (media: Media) -> Unit,
    goToLoginScreen: () -> Unit,
    goToSubscribeScreen: () -> Unit,
    onSeeAll: (container: Container) -> Unit,
    isOsnEnabled: Boolean,
    handleOsnClick: () -> Unit
) {
    // This scope is cancelled when the screen leaves composition. It runs the mobile-data download
    // update and is handed to debounced for action clicks.
    val scope: CoroutineScope = rememberCoroutineScope()
    // The three flows are collected separately. A new emission from any of them recomposes this
    // function and passes fresh values down.
    val authState: State<BaseDetailsViewState> = viewModel.authStateFlow.collectAsState()
    val showDetailsState: ShowDetailViewState by viewModel.stateSnapshot.collectAsState()
    val uiState: State<ActionsState> = viewModel.detailsStateFlow.collectAsState()
    // This is a plain call, not an observed state, so it is read again only when something else
    // causes a recomposition.
    val isUserSubscribed = viewModel.userSession.isUserSubscribed()

    // The current Context is needed by AppUtils.shareAsset for the Share action.
    val context: Context = LocalContext.current

    ShowDetailsScreen(
        themeMap = showDetailsState.page.colorsMap,
        show = showDetailsState.show,
        selectedSeason = showDetailsState.selectedSeason,
        isError = showDetailsState.isError,
        isLoading = showDetailsState.isLoading,
        isAuthenticated = authState.value.isAuthenticated,
        isOsnEnabled = isOsnEnabled,
        isDownloadOverMobileDataDialogVisible = showDetailsState.isDownloadOverMobileDataDialogVisible,
        buttonActions = uiState.value.actions,
        recommendationsContainers = showDetailsState.page.containerList,
        onClickEpisodePlay = { episode: Episode ->
            if (showDetailsState.show.isPremiumContent && !viewModel.userSession.isUserSubscribed()) {
                // Premium shows are gated for users without a subscription. Subscription is
                // checked again at click time, the tap is recorded as PremiumTitleClickEvent, and
                // the user is sent to subscribe instead of to the player.
                analyticsTracker().track(PremiumTitleClickEvent(episode))
                goToSubscribeScreen()
            } else {
                // Media is built from the show together with the episode, so the player gets both
                // the show and the episode.
                val media: Media = createMedia(showDetailsState.show, episode)
                openPlayer(media)
                analyticsTracker().track(SeasonSelectEvent(episode))
            }
        },
        updateDownloadOnMobileData = { scope.launch { viewModel.updateDownloadOnMobileData() } },
        onClickAction = debounced(scope) { action: Action ->
            when (action) {
                is Action.Download -> {
                    // The download button toggles. Idle starts a download of the episode within
                    // the show, Downloading pauses it, and any other state does nothing. The asset
                    // is treated as an Episode here.
                    if (action.asset.state == DownloadState.Idle) {
                        val show = showDetailsState.show
                        val episode = action.asset as Episode
                        viewModel.downloadEpisode(episode, show)
                    } else if (action.asset.state == DownloadState.Downloading) {
                        viewModel.pauseDownload(action.asset)
                    }
                }
                is Action.Favorite -> {
                    // A null asset skips the favorite update, but the click is still tracked
                    // below. A non-null asset flips its current isFavorite value, so an asset
                    // already in favorites is removed.
                    val asset = action.asset
                    if (asset != null) {
                        viewModel.updateFavorite(
                            asset,
                            add = !asset.isFavorite
                        )
                    }
                    analyticsTracker().track {
                        name = "favorites.click"
                    }
                }
                // Login, Subscribe and OsnContentPlay are matched by equality, not with is,
                // because they are singleton cases.
                Action.Login -> goToLoginScreen()
                is Action.Play -> {
                    // The media is created before the subscription check, so it is built even when
                    // the user is redirected to subscribe.
                    val media: Media = createMedia(showDetailsState.show, action.asset as Episode)
                    if (showDetailsState.show.isPremiumContent && !viewModel.userSession.isUserSubscribed()) {
                        goToSubscribeScreen()
                    } else {
                        openPlayer(media)
                    }
                }
                is Action.PlayTrailer -> openPlayer(createMediaTrailer(showDetailsState.show.trailer))
                is Action.Share -> AppUtils.shareAsset(
                    asset = action.asset,
                    context = context,
                    type = 1
                )
                Action.Subscribe -> goToSubscribeScreen()
                // This branch checks the isUserSubscribed value read at composition, not a fresh
                // session query like the Play branch. Subscribers go to handleOsnClick and
                // everyone else goes to the subscribe screen.
                Action.OsnContentPlay -> {
                    if (isUserSubscribed) {
                        handleOsnClick()
                    } else {
                        goToSubscribeScreen()
                    }
                }
                else -> Unit
            }
        },
        onSeasonSelected = { season ->
            viewModel.selectSeason(season)
        },
        onRecommendationsClick = { asset: Asset ->
            analyticsTracker().track {
                // A recommendation tap is tracked with the asset's id and title before navigation,
                // so the event is sent even if navigation replaces this screen.
                name = "recommendations.click"
                put("contentId", asset.id)
                put("title", asset.title)
            }
            onRecommendationItemClick(asset)
        },
        onBackPressed = onNavUp,
        onShowPageRefresh = viewModel::fetchOrRefreshShowDetailsPage,
        onClickEpisodeDownloadAdd = { episode: Episode ->
            if (episode.state == DownloadState.Idle) {
                // Same toggle as the Download action. Idle starts a download and Downloading
                // pauses it, while the separate pause callback below always pauses.
                viewModel.downloadEpisode(episode, showDetailsState.show)
            } else if (episode.state == DownloadState.Downloading) {
                viewModel.pauseDownload(episode)
            }
        },
        onClickEpisodeDownloadPause = { episode: Episode ->
            viewModel.pauseDownload(episode)
        },
        onSeeAll = onSeeAll,
        actionsViewState = uiState.value,
        showPremiumContent = isUserSubscribed,
        logWatchingEvent = viewModel::logFirstStartWatchEvent

    )

    // Once the show is loaded, plays the deep-linked episode or the last watched one a single time
    LaunchedEffect(
        showDetailsState.isError,
        showDetailsState.isLoading,
        showDetailsState.show,
        showDetailsState.latestWatchedEpisode
    ) {
        // If no fetching in progress
        if (!showDetailsState.isError && !showDetailsState.isLoading && showDetailsState.show.id.isNotEmpty()) {
            // hasResolvedShow works as a one-shot latch. Changes to the effect keys restart the
            // effect, but the player opens only while the flag is still true.
            if (viewModel.hasResolvedShow) {
                // An episode to auto-play exists when a deep-link episode is present, or when a
                // last-watched episode with a non-empty id is present. If both exist, the
                // deep-link episode is played because of the elvis operator below.
                if (
                    showDetailsState.episodeToPlayFromLink != null ||
                    (showDetailsState.latestWatchedEpisode != null && showDetailsState.latestWatchedEpisode!!.id.isNotEmpty())
                ) {
                    // The latch is cleared before openPlayer, so a recomposition or restart caused
                    // by navigation cannot open the player a second time.
                    viewModel.hasResolvedShow = false
                    openPlayer(
                        createMedia(
                            showDetailsState.show,
                            showDetailsState.episodeToPlayFromLink ?: showDetailsState.latestWatchedEpisode!!
                        )
                    )
                }
            }
        }
    }

    // isLoading is also passed to the layout, so loading is shown both inside the layout and by
    // this separate indicator.
    if (showDetailsState.isLoading) {
        LoadingIndicator()
    }
}
