/*
 * Renders the search screen, where the view model's filter state chooses between default
 * containers for short queries and one grid of movie, series and show results, with an alert while
 * an error is set. The three result lists are joined in that order for the grid. A remembered
 * pager state is moved to the first category that has results, until the user scrolls the pager.
 * That flag and the pager are shared with SearchResultCollector, which checks the flag before each
 * jump. When no error is set, any fullAsset in the filter state is passed to onItemClick and then
 * consumed through the view model.
 */
package search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics.Analytics
import app.strings.StringResources
import app.theme.ElevateLocals
import app.theme.ColorTokens
import app.ui.asset.shelfGrid
import app.compose.row.Scaffold as AppScaffold
import app.compose.viewmodel.rememberContainersViewModel
import app.ui.container.ContainersScreen
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.feature.search.SearchViewModel
import tv.app1001.android.R

/**
 * Shows the three categories as one portrait grid, or a centred no-results message, and drives the
 * pager's automatic jump to the first non-empty category.
 */
@Composable
internal fun SearchResultPagedModuleView(
    modifier: Modifier,
    query : String,
    movieResultViewState: SearchResultViewState,
    showResultViewState: SearchResultViewState,
    seriesResultViewState: SearchResultViewState,
    onNextPage: () -> Unit,
    onItemClick: (Asset) -> Unit,
    isSubscribed: Boolean,
) {

    // Remembered so the page and scroll status survive recomposition; SearchResultCollector uses
    // it for the automatic scrolls.
    val pagerState = rememberPagerState()
    // False until the user scrolls the pager; while it is false, incoming results may move the
    // pager.
    val pageRequestState = remember { mutableStateOf(false) }
    val isScrolling = pagerState.isScrollInProgress
    // True only when none of the three categories is loading; the message below also needs the
    // joined list to be empty.
    val noResultsFound = !movieResultViewState.isLoading
            && !seriesResultViewState.isLoading
            && !showResultViewState.isLoading

    // Joined as movies, then series, then shows, so with 2, 0 and 3 items the grid shows 5 cards
    // with the shows last.
    val items = (movieResultViewState.items
            + seriesResultViewState.items
            + showResultViewState.items)


    Column(
        modifier = modifier
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // While any category is still loading, the grid is shown even if it has no items yet.
            if (noResultsFound && items.isEmpty()) {
                Text(
                    text = StringResources.formatString(R.string.noResultsFound, query),
                    modifier = Modifier.align(Alignment.Center),
                    color = ColorTokens.textColor(ElevateLocals.LocalElevateColorPalette.current.colorWhite),
                    fontSize = 16.sp,
                    style = MaterialTheme.typography.body1
                )
            } else {
                // Each click reports to the caller first and then logs a search-click event;
                // reaching the end of the grid asks for more through onNextPage.
                shelfGrid(
                    items = items,
                    gridTemplate = Container.Template.Grid(Container.ItemType.Portrait),
                    onClick = {
                        onItemClick(it)
                        Analytics.getInstance().track(SearchClickTracker(it))
                    },
                    loadNextPage = onNextPage,
                    showSubtitle = isSubscribed
                )
            }
        }

        // Once the user has scrolled the pager, results no longer move it automatically
        LaunchedEffect(isScrolling) {
            // The effect restarts each time isScrollInProgress flips, and this is the only place
            // the flag is set, always to true.
            if (pagerState.isScrollInProgress) {
                pageRequestState.value = true
            }
        }

        // Restarts, cancelling the previous collection, whenever the flag or any result state
        // changes, so the collector always sees the latest results.
        LaunchedEffect(pageRequestState.value, movieResultViewState, seriesResultViewState, showResultViewState) {
            val collector = SearchResultCollector(pagerState, pageRequestState)
            // Each getter returns the state captured at launch, and combine waits for all three
            // flows before its first call. For example, empty movies with non-empty series scroll
            // to page 1, unless the flag is already true.
            combine(
                snapshotFlow(MovieResultGetter(movieResultViewState)),
                snapshotFlow(SeriesResultGetter(seriesResultViewState)),
                snapshotFlow(ShowResultGetter(showResultViewState))
            ) { movies, series, shows ->
                collector(movies, series, shows)
            }.collect()
        }
    }

}


/**
 * Entry composable for search that puts the search bar in a top bar and switches the body between
 * default containers and paged results.
 */
@Composable
fun SearchScreen(
    viewModel: SearchViewModel = hiltViewModel(),
    onItemClick: (Asset) -> Unit,
    onNavUp: () -> Unit,
) {

    // Each flow is collected as Compose state, so a new emission recomposes whatever reads it.
    val uiState = viewModel.filterFlow.collectAsState()
    val movieResults = viewModel.movieFlow.collectAsState()
    val showResults = viewModel.showFlow.collectAsState()
    val seriesResults = viewModel.seriesFlow.collectAsState()
    val focusRequester = remember { FocusRequester() }
    // Set to false on dismissal; keyed on the error flag, so the next error's alert shows again.
    val isLoadingState = remember(uiState.value.isError) { mutableStateOf(true) }

    AppScaffold(
        modifier = Modifier.statusBarsPadding(),
        topBar = {
            TopAppBar(backgroundColor = ElevateLocals.LocalElevateColorPalette.current.headerBackground) {
                SearchBarContent(
                    onBackClick = onNavUp,
                    searchViewModel = viewModel,
                    focusRequester = focusRequester,
                    viewState = uiState
                )
            }
        }
    ) { padding ->
        if (getUiState(uiState).isQueryBelowThreshold) {
            // Play, view-all and subscribe are no-ops for the default content.
            ContainersScreen(
                viewModel = rememberContainersViewModel(uiState.value.page.containerList),
                onItemClick = onItemClick,
                onItemPlay = {},
                onSeeAll = {},
                searchQuery = uiState.value.query.text,
                onSubscribeClick = {},
                showSubscribe = viewModel.subscriptionManager.isUserSubscribed()
            )
        } else {
            // The next-page callback reads all three results when it runs, not at composition, so
            // the view model gets the newest pages. Clicks go to the view model's onAssetSelected
            // rather than to this screen's onItemClick.
            SearchResultPagedModuleView(
                modifier = Modifier.fillMaxSize().padding(padding),
                query = uiState.value.query.text,
                movieResultViewState = movieResults.value,
                showResultViewState = showResults.value,
                seriesResultViewState = seriesResults.value,
                onNextPage = {
                    viewModel.loadNextPage(movieResults.value, showResults.value, seriesResults.value)
                },
                onItemClick = { viewModel.onAssetSelected(it) },
                isSubscribed = viewModel.subscriptionManager.isUserSubscribed()
            )
        }
        // While an error is set, the alert stays until dismissed, and both dismiss paths clear the
        // local flag and then notify the view model.
        if (uiState.value.isError) {
            if (isLoadingState.value) {
                AlertDialog(
                    onDismissRequest = {
                        isLoadingState.value = false
                        viewModel.onDialogDismissed()
                    },
                    buttons = {
                        TextButton(onClick = {
                            isLoadingState.value = false
                            viewModel.onDialogDismissed()
                        }) {
                            Text(text = stringResource(android.R.string.ok))
                        }
                    },
                    modifier = Modifier.padding(16.dp),
                    text = SearchScreenComposables.unavailableText
                )
            }
        } else {
            // Without an error, any fullAsset is passed to onItemClick, and consumeSelectedAsset
            // runs on every such pass, whether or not an asset was present.
            uiState.value.fullAsset?.let { onItemClick(it) }
            viewModel.consumeSelectedAsset()
        }
    }
}

/**
 * Returns the state's current value, the same as uiState.value, so the caller also subscribes to
 * its changes.
 */
private fun getUiState(state: State<SearchScreenViewState>): SearchScreenViewState = state.value
