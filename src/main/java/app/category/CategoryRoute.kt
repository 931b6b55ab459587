/*
 * Connects a CategoryViewModel to CategoryScreen. It collects the view model's state flow and
 * themes the screen with the page's colour map. It also turns the screen's next-page request into
 * a fetchItems call launched in the view model's scope, so that work is tied to the view model
 * rather than to the composition.
 */
package app.category

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewModelScope
import app.theme.ElevateLocals
import app.theme.ElevateTheme
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.Asset

@Composable
fun CategoryRoute(viewModel: CategoryViewModel, onNavUp: () -> Unit, onItemClick: (Asset) -> Unit) {
    val uiState by viewModel.dataStateFlow.collectAsState()

    ElevateTheme(ElevateLocals.LocalElevateColorPalette.current.withColorsMap(gradientArray = viewModel.page.colorsMap)) {
        CategoryScreen(
            topBarTitle = uiState.title,
            dataState = uiState,
            loadNextPage = {
                // Request the next page only when more exist and none is loading
                if (uiState.hasMorePage && !uiState.isLoading) {
                    // The offset is read before launching, so the coroutine uses the value that
                    // was current when this request was made.
                    val offset = uiState.offset
                    viewModel.viewModelScope.launch {
                        fetchItems(
                            viewModel = viewModel,
                            page = offset
                        )
                    }
                }
            },
            onNavUp = onNavUp,
            onItemClick = onItemClick,
            isSubscribed = viewModel.session.isUserSubscribed()
        )

    }
}
