/*
 * Builds the program details screen. ProgramDetailsScreen collects the view model's page state and
 * actions state, and turns each clicked Action into navigation, a favourite update, sharing or
 * playback. It then hands everything to ProgramDetailsContent. ProgramDetailsContent derives the
 * display values (backdrop, air time, description, genres and ratings) from the program and
 * channel. It passes them with the callbacks into DetailsScreenTemplate, adding a channel-logo
 * slot and, for logged-in users, one grid of rows per container. Refresh and first-watch logging
 * are routed back to the view model.
 */
package app.programdetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import app.compose.row.loadImage
import app.contentdetail.ActionsState
import app.contentdetail.DetailsScreenTemplate
import app.cache2.AppUtils
import app.contentdetail.getGenreRatings
import app.contentdetail.getGenres
import app.contentdetail.getParentalRating
import app.contentdetail.getType
import app.domain.imageFor
import app.theme.ElevateDimens
import app.ui.asset.rowsWithHeader
import app.util.debounced

import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.createMedia
import tv.accedo.elevate.domain.model.cms.Container

import java.text.SimpleDateFormat
import java.util.Locale

object ProgramDetailsComposables {

    /**
     * Takes all data and callbacks as parameters and reads no view model itself, so it shows
     * exactly what the caller passes.
     */
    @Composable
    fun ProgramDetailsContent(
        colorsMap: Map<String, Int>,
        channel: Channel,
        program: Program,
        isLoading: Boolean,
        isError: Boolean,
        isLoggedIn: Boolean,
        containers: List<Container>,
        actions: List<Action>,
        onActionClick: (Action) -> Unit,
        onAssetClick: (Asset) -> Unit,
        onNavUp: () -> Unit,
        onRefresh: () -> Unit,
        onSeeAll: (Container) -> Unit,
        actionsState: ActionsState,
        isSubscribed: Boolean,
        onContentAction: (Boolean, Boolean, String) -> Unit,
    ) {
        // The backdrop is the program's clean backdrop, and the logo the channel's logo.
        val backdrop = program.images.imageFor(Image.Type.BackdropClean)?.url
        // Passed through unchanged for the template's live-progress label.
        val liveProgramText = program.liveProgress
        val programTitle = program.title
        // Each end is formatted as 24-hour "H:mm" in the default time zone, with no leading zero
        // on the hour. For example, a 9:05 start and a 21:30 end give "9:05 - 21:30".
        val programAirTiming =
            "${SimpleDateFormat("H:mm", Locale.ROOT).format(program.startTime)} - ${
                SimpleDateFormat("H:mm", Locale.ROOT).format(program.endTime)
            }"
        // The channel description takes priority. The program's description is used only when the
        // channel's is an empty string.
        val description = channel.description.ifEmpty { program.description }
        val genre = program.getGenres()
        val parentalRating = program.getParentalRating()
        val country = program.country
        val type = program.getType()
        val genreRating = program.getGenreRatings()
        // Only the logo and container slots are built here; every other argument is a derived
        // value or a callback forwarded as is.
        DetailsScreenTemplate(
            onNavUp = onNavUp,
            onRefresh = onRefresh,
            isError = isError,
            isLoading = isLoading,
            colorMap = colorsMap,
            imageBackdrop = backdrop,
            liveProgramText = liveProgramText,
            imageLogoContent = {
                loadImage(
                    imageUrl = channel.images.imageFor(Image.Type.Logo)?.url,
                    null,
                    modifier =
                        Modifier
                            .size(120.dp)
                            .align(Alignment.BottomEnd)
                            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                )
            },
            programTitle = programTitle,
            programAirTiming = programAirTiming,
            actions = actions,
            onActionClick = onActionClick,
            description = description,
            genre = genre,
            parentalRating = parentalRating,
            country = country,
            type = type,
            genreRating = genreRating,
            actionsState = actionsState,
            containers = {
                val containerModifier =
                    Modifier
                        .fillMaxWidth()
                        .then(if (LocalConfiguration.current.screenWidthDp > 904) Modifier.verticalScroll(rememberScrollState()) else Modifier)
                if (isLoggedIn) {
                    // Nothing is drawn in this slot when the user is logged out. On screens wider
                    // than 904 dp the column gets its own vertical scroll; narrower screens get no
                    // scroll modifier.
                    Column(
                        modifier = containerModifier,
                    ) {
                        // One header-plus-grid block is added per container, in list order.
                        // Placeholders show while loading, the header is an empty composable, and
                        // subtitles show only for subscribers.
                        containers.forEach { container ->
                            rowsWithHeader(
                                showPlaceholders = isLoading,
                                items = container.items,
                                headerContent = ProgramDetailsLambdas.contentLambda,
                                columns =
                                    when (container.template.itemType) {
                                        // Portrait and MovieRecommendations containers use 3
                                        // columns. Every other item type uses 2, and its aspect
                                        // ratio comes from ElevateDimens.
                                        Container.ItemType.Portrait -> 3
                                        Container.ItemType.MovieRecommendations -> 3
                                        else -> 2
                                    },
                                aspectRatio = ElevateDimens.aspectRatioFor(container.template.itemType),
                                onClick = onAssetClick,
                                showSubtitle = isSubscribed,
                            )
                        }
                    }
                }
            },
            isPremium = program.isPremiumContent,
            onContentAction = onContentAction,
            isSubscribed = isSubscribed,
            contentId = program.id,
            isEventAsset = program.isOsnContent,
            isStarzPlayAsset = program.isStarzplayContent,
        )
    }


    /**
     * Reads all state from the view model and the login and subscription flags. It maps actions to
     * the navigation callbacks, then delegates rendering to ProgramDetailsContent.
     */
    @Composable
    fun ProgramDetailsScreen(
        viewModel: ProgramDetailsViewModel,
        onNavUp: () -> Unit,
        onRecommendationItemClick: (Asset) -> Unit,
        openPlayer: (Media) -> Unit,
        goToLoginScreen: () -> Unit,
        goToSubscribeScreen: () -> Unit,
        onSeeAll: (Container) -> Unit,
        handleOsnClick: () -> Unit,
        isLoggedIn: Boolean,
        isSubscribed: Boolean,
    ) {
        // This scope is handed to debounced, so the click handler is tied to this composition.
        val scope = rememberCoroutineScope()
        // collectAsState makes the screen recompose whenever either flow emits a new value.
        val state by viewModel.stateFlow.collectAsState()
        val detailsState by viewModel.detailsStateFlow.collectAsState()
        val context = LocalContext.current
        val background = state.page.colorsMap
        val channel = state.channel
        val program = state.program
        val isLoading = state.isLoading
        val isError = state.isError
        val actions = detailsState.actions
        // Download, PlayTrailer and any unlisted action do nothing here. Share passes the action's
        // asset to AppUtils.shareAsset with the context.
        val onActionClick: (Action) -> Unit = debounced(scope) { action: Action ->
            when (action) {
                is Action.Download -> { }
                is Action.Favorite -> {
                    // Sends the inverse of the asset's current favourite flag. An action with no
                    // asset is ignored.
                    action.asset?.let { asset ->
                        viewModel.updateFavorite(asset, !asset.isFavorite)
                    }
                }
                Action.Login -> {
                    goToLoginScreen()
                }

                is Action.Play -> {
                    // A premium program for a non-subscriber routes to the subscribe screen.
                    // Otherwise, the media is built from the same program and opened in the
                    // player.
                    if (createMedia(action.asset as Program).asset.isPremiumContent && !isSubscribed) {
                        goToSubscribeScreen()
                    } else {
                        val media = createMedia(action.asset as Program)
                        openPlayer(media)
                    }
                }

                Action.Subscribe -> goToSubscribeScreen()
                is Action.PlayTrailer -> { }
                is Action.Share -> AppUtils.shareAsset(action.asset, context, 1)
                // For subscribers, OSN playback goes to handleOsnClick; everyone else goes to the
                // subscribe screen.
                Action.OsnContentPlay -> {
                    if (isSubscribed) {
                        handleOsnClick()
                    } else {
                        goToSubscribeScreen()
                    }
                }
                else -> { }
            }
        }
        // Refresh reloads through refreshProgramPage. onContentAction is bound to
        // logFirstStartWatchEvent, so the template's three arguments go straight to that method.
        ProgramDetailsContent(
            colorsMap = background,
            channel = channel,
            program = program,
            isLoading = isLoading,
            isError = isError,
            isLoggedIn = isLoggedIn,
            containers = state.page.containerList,
            actions = actions,
            onActionClick = onActionClick,
            onAssetClick = onRecommendationItemClick,
            onNavUp = onNavUp,
            onRefresh = { viewModel.refreshProgramPage() },
            onSeeAll = onSeeAll,
            actionsState = detailsState,
            isSubscribed = isSubscribed,
            onContentAction = viewModel::logFirstStartWatchEvent
        )
    }
}
