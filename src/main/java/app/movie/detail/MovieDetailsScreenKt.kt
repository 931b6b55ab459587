/*
 * Renders a movie details page in Jetpack Compose. MovieDetailsScreen collects two state flows
 * from MovieDetailsViewModel and routes each user Action to a view-model call or a navigation
 * callback through a handler built by debounced. It then passes the state and callbacks to
 * MovieDetailsContent. MovieDetailsContent maps the Movie onto the arguments of
 * ProgramDetailsLayout and supplies ContainerRows as that layout's content slot, which draws the
 * recommendation rows. A LaunchedEffect in the screen opens the player after loading ends without
 * error, but only while the view model's isLoaded flag is set.
 */
package app.movie.detail

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics.Analytics
import app.contentdetail.ActionsState
import app.contentdetail.ProgramDetailsLayout
import app.theme.ElevateDimens
import app.theme.ElevateTheme
import app.cache2.AppUtils.shareAsset
import app.contentdetail.largeScreenHorizontalPadding
import app.contentdetail.largeScreenPadding
import app.contentdetail.movieCast
import app.contentdetail.movieDirectors
import app.contentdetail.movieGenres
import app.contentdetail.movieLanguages
import app.contentdetail.movieMetadata
import app.domain.imageFor
import app.ui.asset.AssetSection
import app.util.debounced
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.createMedia
import tv.accedo.elevate.domain.model.createMediaTrailer
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.app1001.android.R

/**
 * Stateful entry point that turns view-model state into plain values and lambdas, so that
 * MovieDetailsContent and everything below it only receives data and callbacks.
 */
@Composable
fun MovieDetailsScreen(
    viewModel: MovieDetailsViewModel,
    onNavUp: () -> Unit,
    onRecommendationItemClick: (Asset) -> Unit,
    openPlayer: (Media) -> Unit,
    goToLoginScreen: () -> Unit,
    goToSubscribeScreen: () -> Unit,
    onSeeAll: (Container) -> Unit,
    showRecommendations: Boolean,
    handleOsnClick: () -> Unit,
    isOsnUser: Boolean
) {

    // The scope belongs to this composition, so coroutines launched in it by debounced are
    // cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // uiState carries the movie, page sections and loading, error and dialog flags, while state
    // carries the action buttons; each emission of either flow triggers a recomposition.
    val uiState by viewModel.state.collectAsState()
    val state by viewModel.detailsStateFlow.collectAsState()
    val context = LocalContext.current
    // Every action kind not matched below falls into the empty else branch and does nothing.
    val debouncedAction = debounced(scope) { action: Action ->
        when (action) {
            is Action.PlayTrailer -> {
                // PlayTrailer is expected to carry a Movie, because the cast to Movie throws for
                // any other asset type.
                openPlayer(createMediaTrailer((action.asset as Movie).trailer))
            }
            is Action.Download -> {
                // Download acts as a toggle: Idle starts a download and Downloading clears the
                // status. Any other DownloadState leaves the download untouched.
                if (action.asset.state == DownloadState.Idle) {
                    viewModel.launchDownload(action.asset as Movie)
                } else if (action.asset.state == DownloadState.Downloading) {
                    viewModel.clearDownloadStatus(action.asset)
                }

            }
            is Action.Share -> {
                shareAsset(action.asset, context, 1)
            }
            is Action.Play -> {
                // Premium content sends a non-OSN user to the subscription screen. For example,
                // isPremiumContent true with isOsnUser false subscribes, while isPremiumContent
                // true with isOsnUser true opens the player.
                if (createMedia(action.asset as Movie).asset.isPremiumContent && !isOsnUser) {
                    goToSubscribeScreen()
                } else {
                    openPlayer(createMedia(action.asset as Movie))
                }
            }
            is Action.Favorite -> {
                // A null asset skips the favorite update, but the click is still logged. The new
                // value is the opposite of the isFavorite flag on the movie currently held in
                // uiState.
                action.asset?.let {
                    viewModel.updateFavorite(it, !uiState.movie.isFavorite)
                }
                Analytics.get().log(FavoritesClickTracker)
            }
            Action.Subscribe -> {
                goToSubscribeScreen()
            }

            Action.OsnContentPlay -> {
                // OSN users are handed to the caller's OSN handler, and every other user is routed
                // to the subscription screen.
                if(isOsnUser) {
                    handleOsnClick()
                } else {
                    goToSubscribeScreen()
                }
            }

            Action.Login -> {
                goToLoginScreen()
            }
            else -> {}
        }
    }
    val onRefresh = {
        viewModel.refreshMovieDetails()
    }
    // Closes the download-over-mobile-data dialog through the view model.
    val onResetApiError = {
        viewModel.closeDownloadOverMobileDataDialog()
    }
    val mode = uiState.isDownloadOverMobileDataDialogVisible
    // Called when the user agrees to download over mobile data, and forwards that choice to the
    // view model.
    val onMobileDownload =  {
        viewModel.updateDownloadOnMobileData()
    }
    // A bound reference to the view model, passed down and called with two Booleans and a String.
    val onOriginClick = viewModel::logFirstStartWatchEvent

    // Keyed on the navigation callback, so the same lambda is reused across recompositions until
    // that callback changes. It navigates first and then logs the recommendation click.
    val onRecommendationClick = remember(onRecommendationItemClick) {
        { asset: Asset ->
            onRecommendationItemClick(asset)
            Analytics.get().log(RecommendationClickTracker(asset))
        }
    }
    // The actions list and the whole ActionsState are both passed, one for the buttons and one as
    // state.
    MovieDetailsContent(
        contentColorsMap = uiState.page.colorsMap,
        movie = uiState.movie,
        hasSeeAll = uiState.hasSeeAll,
        isError = uiState.isError,
        isLoading = uiState.isLoading,
        listOfActions = state.actions,
        sections = uiState.page.containerList,
        showRecommendations = showRecommendations,
        onMobileDownload = onMobileDownload,
        onResetApiError = onResetApiError,
        isDownloadOverMobileDataDialogVisible = mode,
        onAction = debouncedAction,
        onRecommendationItemClick = onRecommendationClick,
        onNavUp = onNavUp,
        onRefresh = onRefresh,
        onSeeAll = onSeeAll,
        state = state,
        isOSNUser = isOsnUser,
        onOriginClick = onOriginClick
    )
    // Opens the player once the movie has loaded without error, if auto play is pending
    LaunchedEffect(uiState.isLoading, uiState.isError, uiState.movie) {
        if(!uiState.isLoading && !uiState.isError) {
            // The flag is cleared before the player opens, so later changes to these keys, such as
            // a refreshed movie, do not reopen it.
            if(viewModel.isLoaded) {
                viewModel.isLoaded = false
                val media = createMedia(uiState.movie)
                openPlayer(media)
            }
        }
    }
}

/**
 * Stateless layer that only derives display values from the Movie and forwards the flags and
 * callbacks.
 */
@Composable
fun MovieDetailsContent(
    contentColorsMap: Map<String, Int>,
    movie: Movie,
    hasSeeAll: Boolean,
    isError: Boolean,
    isLoading: Boolean,
    listOfActions: List<Action>,
    sections: List<Container>,
    showRecommendations: Boolean,
    onMobileDownload: () -> Unit,
    onResetApiError: () -> Unit,
    isDownloadOverMobileDataDialogVisible: Boolean,
    onAction: (Action) -> Unit,
    onRecommendationItemClick: (Asset) -> Unit,
    onNavUp: () -> Unit,
    onRefresh: () -> Unit,
    onSeeAll: (Container) -> Unit,
    state: ActionsState,
    isOSNUser: Boolean,
    onOriginClick: (Boolean, Boolean, String) -> Unit
) {
    // The banner image is chosen from the movie's images for the header.
    val image = movie.images.imageFor(Image.Type.Banner)
    ProgramDetailsLayout(
        onNavUp = onNavUp,
        onRefresh = onRefresh,
        onMobileDownload = onMobileDownload,
        onResetApiError = onResetApiError,
        isLoading = isLoading,
        isError = isError,
        isDownloadOverMobileDataDialogVisible = isDownloadOverMobileDataDialogVisible,
        contentColorsMap = contentColorsMap,
        image = image,
        watchedProgress = movie.watchedProgress,
        title = movie.title,
        metadata = movieMetadata(movie),
        listOfActions = listOfActions,
        onAction = onAction,
        description = movie.description,
        cast = movieCast(movie),
        directors = movieDirectors(movie),
        country = movie.country,
        genres = movieGenres(movie),
        languages = movieLanguages(movie),
        state = state,
        content = {
            ContainerRows(
                showRecommendations,
                sections,
                hasSeeAll,
                isError,
                onSeeAll,
                onRecommendationItemClick,
                isOSNUser
            )
        },
        isPremiumContent = movie.isPremiumContent,
        onOriginClick = onOriginClick,
        isOsnUserLogged = isOSNUser,
        id = movie.id,
        isStarzPlayContent = movie.isStarzplayContent,
        isOSNContent = movie.isOsnContent,
    )
}

/**
 * Draws a "more like this" header, with an optional see-all link, above one AssetSection for each
 * container.
 */
@Composable
fun ContainerRows(
    showRecommendations: Boolean,
    sections: List<Container>,
    hasSeeAll: Boolean,
    isError: Boolean,
    onSeeAll: (Container) -> Unit,
    onRecommendationItemClick: (Asset) -> Unit,
    isOsnUser: Boolean
) {
    // Only widths above 904dp get the large-screen padding. For example, a 1024dp screen is
    // padded, while a 904dp or 411dp screen keeps the bare Modifier.
    val phoneSpecificModifier =
        if (LocalConfiguration.current.screenWidthDp > 904) {
            Modifier
                .largeScreenPadding(largeScreenHorizontalPadding())
        } else {
            Modifier
        }
    val layoutModifier = Modifier
        .fillMaxWidth()
        .then(phoneSpecificModifier)
    // Recommendations are shown only when the first row has items
    if (showRecommendations && sections.isNotEmpty() && !sections.firstOrNull()?.items.isNullOrEmpty()) {
        Column(modifier = layoutModifier.background(ElevateTheme.colors.background)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        PaddingValues(
                            ElevateDimens.horizontalPadding,
                            ElevateDimens.verticalPadding,
                            ElevateDimens.horizontalPadding,
                            ElevateDimens.verticalPadding
                        )
                    ),
                horizontalArrangement = if (hasSeeAll) Arrangement.SpaceBetween else Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.moreLikeThis),
                    modifier = Modifier
                        .padding(horizontal = ElevateDimens.horizontalPadding)
                        .padding(top = 40.dp, bottom = 8.dp),
                    color = ElevateTheme.colors.onBackground,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleSmall
                )
                if (hasSeeAll) {
                    ClickableText(
                        text = buildAnnotatedString {
                            withStyle(SpanStyle(color = ElevateTheme.colors.primary, fontSize = 15.sp)) {
                                append(stringResource(R.string.seeAll))
                            }
                        },
                        onClick = { onSeeAll(sections.first()) }
                    )
                }
            }
            // Paging is disabled by the empty loadNextPage, and badges are hidden for OSN users.
            sections.forEach {
                AssetSection(
                    headerContent = {},
                    items = it.items,
                    isLoading = isError,
                    aspectRatio = ElevateDimens.aspectRatioFor(it.template.itemType),
                    spacing = ElevateDimens.gridSpacing,
                    onClick = onRecommendationItemClick,
                    loadNextPage = {},
                    showBadge = !isOsnUser
                )
            }
        }
    }
}
