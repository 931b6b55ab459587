/*
 * Shows the containers held by ContainersViewModel. It collects the view model's uiState and shows
 * one of four things: an error banner, a paged grid for a single grid container, a pull-to-refresh
 * column with one row per container, or a no-content message. Grid paging calls
 * fetchFromContainer, and pull-to-refresh calls startFetch, which resets and refetches every
 * container.
 */
package app.ui.container

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.row.showErrorBanner
import app.compose.row.NoResultsMessage
import app.strings.StringResources
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.app1001.android.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ContainersScreen(
    viewModel: ContainersViewModel,
    onItemClick: (Asset) -> Unit,
    onItemPlay: (Asset) -> Unit,
    onBannerAction: () -> Unit = {},
    onSeeAll: (Container) -> Unit,
    searchQuery: String = "",
    onSubscribeClick: () -> Unit,
    showSubscribe: Boolean
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Reading
    // .value here recomposes the screen on each new uiState.
    val state = viewModel.uiState.collectAsStateWithLifecycle().value
    // The same padding goes to the grid as paddingValues and to the list's Box as a modifier.
    val contentPadding = if (state.useSystemBarsPadding) {
        WindowInsets.systemBars.asPaddingValues()
    } else {
        PaddingValues()
    }
    when {
        // The error case is checked first, so it wins over any content. The view model sets
        // hasError only when every container is in error.
        state.hasError -> {
            showErrorBanner(
                message = StringResources.resolveString(R.string.error_no_backend),
                onAction = onBannerAction
            )
        }
        // isEmpty is false while any container is loading or holds items. So during a fetch this
        // branch shows the rows or grid with their own loading state, not the no-content message.
        !state.isEmpty && viewModel.containers.isNotEmpty() -> {
            when {
                // Only exactly one container with a Grid template uses the paged grid, and then
                // states.values.first() is its flow. Two grid containers fall through to the list.
                viewModel.containers.size == 1 && viewModel.containers.first().template is Container.Template.Grid -> {
                    GridContainer(
                        paddingValues = contentPadding,
                        viewStateFlow = viewModel.states.values.first(),
                        onNextPage = { container, page -> viewModel.fetchFromContainer(container, page ?: 0) },
                        onClick = onItemClick,
                        isLoggedIn = showSubscribe
                    )
                }

                else -> {
                    // The indicator spins while any container has isRefreshing. startFetch sets
                    // that only for user refreshes, and the function reference calls it with its
                    // default isUserRefresh = true.
                    val pullRefreshState = rememberPullRefreshState(
                        refreshing = state.isRefreshing,
                        onRefresh = viewModel::startFetch
                    )
                    // pullRefresh feeds drag gestures to pullRefreshState. The Box lets the
                    // indicator sit over the list.
                    Box(
                        modifier = Modifier
                            .padding(contentPadding)
                            .fillMaxSize()
                            .pullRefresh(pullRefreshState)
                    ) {
                        LazyColumn {
                            // List rows take subscribe visibility from the session (shown while the
                            // user is not subscribed), not from the showSubscribe parameter the grid uses.
                            val subscribeVisible = !viewModel.session.isUserSubscribed()
                            // states keeps the order of the containers passed to the view model,
                            // so rows appear in that order, one item per container.
                            viewModel.states.forEach { (_, flow) ->
                                item {
                                    ContainerScreen(
                                        viewStateFlow = flow,
                                        onClick = onItemClick,
                                        onItemPlay = onItemPlay,
                                        onSeeAll = onSeeAll,
                                        onSubscribeClick = onSubscribeClick,
                                        isLoggedIn = subscribeVisible,
                                    )
                                }
                            }
                        }
                        // The indicator is drawn after the LazyColumn, so it overlays the list at
                        // the top centre.
                        PullRefreshIndicator(
                            refreshing = state.isRefreshing,
                            state = pullRefreshState,
                            modifier = Modifier.align(Alignment.TopCenter)
                        )
                    }
                }
            }

        }

        else -> {
            // An empty query means plain browsing, which shows "no content". Any other query means
            // the search matched nothing.
            if (searchQuery.isEmpty()) {
                NoResultsMessage(StringResources.resolveString(R.string.noContent))
            } else {
                NoResultsMessage(StringResources.resolveString(R.string.noResultsFound))
            }
        }
    }
}
