/*
 * Composables that turn a container's view state into on-screen rows. ContainerScreen and
 * GridContainer each collect a StateFlow of ContainerViewState into Compose State, use its hidden,
 * items and isLoading fields to decide whether to draw anything, and build click and paging
 * callbacks that read the latest state. ContainerScreen delegates to ContainerContent, which picks
 * a hero, carousel or grid layout from the container template and wraps hero and carousel clicks
 * so each one also sends an analytics event. getViewState is the shared accessor for the current
 * state value.
 */
package app.ui.container

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.analytics.Analytics
import app.theme.ElevateDimens
import app.tracking.GridTracking
import app.ui.asset.AssetSection
import app.ui.asset.HeroSection
import app.ui.asset.rowsWithHeader
import app.ui.asset.shelfGrid
import kotlinx.coroutines.flow.StateFlow
import kotlin.math.roundToInt
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.app1001.android.R

/**
 * Fixed 36 by 26 dp live badge on a translucent white rounded background; its content description
 * is null, so accessibility services skip it.
 */
@Composable
internal fun LiveIcon() =
    Image(
        painter = painterResource(id = R.drawable.live_icon),
        contentDescription = null,
        modifier =
            Modifier
                .width(36.dp)
                .height(26.dp)
                .background(Color(0x33FFFFFF), RoundedCornerShape(8.dp))
                .padding(5.dp),
    )

/**
 * isLoggedIn controls the carousel badge and the grid subtitle, and it goes to the hero section
 * along with onSubscribeClick.
 */
@Composable
internal fun ContainerContent(
    items: List<Asset>,
    loading: Boolean = false,
    headerContent: @Composable () -> Unit,
    configurations: ContainerConfigurations,
    gutter: Int = 1,
    onClick: (Asset) -> Unit,
    loadNextPage: () -> Unit,
    onSubscribeClick: () -> Unit,
    isLoggedIn: Boolean,
) {
    when (val template = configurations.template) {
        is Container.Template.Hero ->
            HeroSection(
                heroItems = items,
                loading = loading,
                onItemClick =
                    remember(onClick) {
                        { asset: Asset ->
                            onClick(asset)
                            // Hero clicks send ItemClickEvent after the caller's handler runs;
                            // remember keyed on onClick keeps the same wrapper across
                            // recompositions until onClick changes.
                            Analytics.get().track(ItemClickEvent(asset))
                        }
                    },
                onSubscribeClick = onSubscribeClick,
                isLoggedIn = isLoggedIn,
            )

        is Container.Template.Carousel -> {
            AssetSection(
                headerContent = headerContent,
                items = items,
                isLoading = loading,
                aspectRatio = configurations.gutter(),
                height =
                    when (template.itemType) {
                        // Continue-watching rows get a height picked from the screen width, and
                        // only widths from 1240 to 1439 dp get 246.dp: 1300 dp gives 246.dp, while
                        // 800 or 1500 dp give 123.dp.
                        Container.ItemType.ContinueWatching -> {
                            val padding = ElevateDimens.paddingLarge
                            val screenWidthDp = LocalConfiguration.current.screenWidthDp
                            when (screenWidthDp) {
                                in 0..599 -> 123.dp
                                in 600..904 -> 123.dp
                                in 905..1239 -> 123.dp
                                in 1240..1439 -> 246.dp
                                else -> 123.dp
                            }
                        }

                        // The other item types take their height from ElevateDimens values rather
                        // than from the screen width.
                        Container.ItemType.MovieRecommendations -> ElevateDimens.gridSpacing()
                        Container.ItemType.Portrait -> ElevateDimens.gridSpacing()
                        Container.ItemType.Wide -> ElevateDimens.horizontalPadding()
                        Container.ItemType.ShowRecommendations -> ElevateDimens.horizontalPadding()
                        Container.ItemType.Category -> ElevateDimens.horizontalPadding()
                    },
                onClick =
                    remember(onClick) {
                        { asset: Asset ->
                            onClick(asset)
                            // Carousel clicks are tracked as ItemPlayEvent, unlike the
                            // ItemClickEvent sent by the hero branch.
                            Analytics.get().track(ItemPlayEvent(asset))
                        }
                    },
                loadNextPage = loadNextPage,
                showBadge = isLoggedIn,
            )
        }

        is Container.Template.Grid -> {
            BoxWithConstraints(Modifier.fillMaxWidth()) {
                // The available width is divided by an item width of 182 for Wide and
                // ContinueWatching, or 112 otherwise, and rounded to the nearest whole number: at
                // 400 dp that gives 2 columns for Wide and 4 for Portrait, and a zero width gives
                // 0 columns.
                val numColumns =
                    (
                        maxWidth.value /
                            if (template.itemType is Container.ItemType.Wide ||
                                template.itemType is Container.ItemType.ContinueWatching
                            ) {
                                182f
                            } else {
                                112f
                            }
                    ).roundToInt()
                // Grid clicks go straight to onClick, with no analytics event added here.
                rowsWithHeader(
                    showPlaceholders = loading,
                    items = items,
                    headerContent = headerContent,
                    columns = numColumns,
                    aspectRatio = configurations.gutter(),
                    onClick = onClick,
                    // The label is hidden once the subscribe prompt is not shown.
                    showSubtitle = !isLoggedIn,
                )
            }
        }

        else -> {}
    }
}

/**
 * Reads the current value, which inside a composable also subscribes the caller to later changes;
 * ContainerClickHandler calls it so that it reads the container at click time.
 */
internal fun getViewState(viewState: State<ContainerViewState>) = viewState.value

@Composable
internal fun ContainerScreen(
    viewStateFlow: StateFlow<ContainerViewState>,
    onClick: (Asset) -> Unit,
    onItemPlay: (Asset) -> Unit,
    onSeeAll: (Container) -> Unit,
    onSubscribeClick: () -> Unit,
    isLoggedIn: Boolean,
) {
    // Each emission from the flow updates this State and recomposes the screen.
    val viewStateHolder = viewStateFlow.collectAsState()

    // An empty continue-watching row that has finished loading draws nothing at all, not even the
    // spacer below; while it is still loading, it renders so that placeholders can show.
    if (
        viewStateHolder.value.template.itemType is Container.ItemType.ContinueWatching &&
        viewStateHolder.value.items.isEmpty() &&
        !viewStateHolder.value.isLoading
    ) {
        return
    }
    // When hidden changes, the content and its spacer animate in or out together.
    AnimatedVisibility(!viewStateHolder.value.hidden) {
        ContainerContent(
            items = getViewState(viewStateHolder).items,
            loading = viewStateHolder.value.isLoading,
            configurations =
                ContainerConfigurations(
                    template = viewStateHolder.value.container.template,
                ),
            headerContent = ShowDetailsState(viewStateHolder, onSeeAll),
            onClick =
                remember(onItemPlay, onClick, viewStateHolder) {
                    // The handler is rebuilt only when either callback or the state holder
                    // changes.
                    ItemActionHandler(onItemPlay, onClick, viewStateHolder)
                },
            isLoggedIn = isLoggedIn,
            loadNextPage = {},
            onSubscribeClick = onSubscribeClick,
        )
        // giving padding in-between each row
        Spacer(Modifier.height(ElevateDimens.spacingM).fillMaxSize())
    }
}

/**
 * Renders a paged grid shelf for a container whose template must be Container.Template.Grid; any
 * other template makes the cast below throw ClassCastException.
 */
@Composable
internal fun GridContainer(
    paddingValues: PaddingValues,
    viewStateFlow: StateFlow<ContainerViewState>,
    onNextPage: (Container, Int?) -> Unit,
    onClick: (Asset) -> Unit,
    isLoggedIn: Boolean,
) {
    val viewStateHolder = viewStateFlow.collectAsState()

    // Nothing is drawn when the shelf is hidden or empty, unless it is loading, so a hidden shelf
    // that is loading still shows placeholders.
    if ((viewStateHolder.value.hidden || viewStateHolder.value.items.isEmpty()) && !viewStateHolder.value.isLoading) {
        return
    }
    shelfGrid(
        title = viewStateHolder.value.container.title,
        showPlaceholders = viewStateHolder.value.isLoading,
        items = viewStateHolder.value.items,
        gridTemplate = viewStateHolder.value.container.template as Container.Template.Grid,
        contentPadding = paddingValues,
        onClick =
            remember(viewStateHolder, onClick) {
                {
                    // Reads the container title from the state holder at click time and tracks the
                    // click under it before forwarding the asset.
                    GridTracking.track(viewStateHolder.value.container.title, it)
                    onClick(it)
                }
            },
        loadNextPage =
            remember(viewStateHolder, onNextPage) {
                {
                    // Skips the request when there are no more pages or one is already loading, so
                    // repeated scroll triggers do not fetch the same page twice. The page after the
                    // last one fetched is asked for.
                    if (viewStateHolder.value.hasMore && !viewStateHolder.value.isLoading) {
                        onNextPage(viewStateHolder.value.container, viewStateHolder.value.page + 1)
                    }
                }
            },
        // The label is hidden once the subscribe prompt is not shown.
        showSubtitle = !isLoggedIn,
    )
}
