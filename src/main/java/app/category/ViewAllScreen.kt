/*
 * Shows a grid of a category's assets for a view-all page and asks ViewAllViewModel for the next
 * page when the grid needs more. The screen reads every value from the view model's state flow,
 * and each recomposition sees the latest snapshot. Paging works from the offset that the last
 * response stored.
 */
package app.category

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewModelScope
import app.theme.AppColors
import app.theme.ElevateTheme
import app.theme.ElevateLocals.LocalElevateColorPalette
import app.ui.container.LiveIcon
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.Asset
import timber.log.Timber

@Composable
fun ViewAllScreen(
    showHeader: Boolean,
    viewModel: ViewAllViewModel,
    onNavUp: () -> Unit,
    onItemClick: (Asset) -> Unit,
    showMiniPlayer: Boolean
) {
    val state: CategoryDataState by viewModel.state.collectAsState()
    // The current palette is adjusted by the page's colorsMap, and the result is passed to
    // ElevateTheme, which wraps CategoryScreen.
    val colors: AppColors = LocalElevateColorPalette.current.withColorsMap(viewModel.page.colorsMap)
    ElevateTheme(colors) {
        CategoryScreen(
            topBarTitle = state.title,
            actions = {
                if (showHeader) {
                    LiveIcon()
                }
            },
            dataState = state,
            showItemTitles = false,
            loadNextPage = {
                if (state.items.isNotEmpty()) {
                    // A request is made only when the last response reported more pages and no
                    // fetch is running. fetchAssetsFromQuery sets isLoading to true when it
                    // starts.
                    if (state.hasMorePage && !state.isLoading) {
                        // The launch runs in viewModelScope, so it is not tied to this composition
                        // and is cancelled when the view model is cleared. For example, with
                        // offset 2 it requests page 3.
                        viewModel.viewModelScope.launch {
                            // The page after the last one received (its index is kept as offset).
                            viewModel.fetchAssetsFromQuery(
                                page = state.offset + 1,
                                pageSize = viewModel.configProvider.getConfiguration()!!.ovpPageSize
                            )
                        }
                        // The log line is written only when a request was launched.
                        Timber.tag("loadMore").d("Loading more")
                    }
                }
            },
            onNavUp = onNavUp,
            onItemClick = onItemClick,
            isSubscribed = showMiniPlayer
        )
    }
}
