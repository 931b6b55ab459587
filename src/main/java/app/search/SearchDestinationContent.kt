package app.search

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.analytics.Analytics
import search.SearchScreen
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.search.SearchViewModel
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.flow.update

internal class SearchDestinationContent(
    private val onBack: () -> Unit,
    private val onAssetClick: (Asset) -> Unit,
    private val page: Page = Page.EMPTY,
) {
    @Composable operator fun invoke(backStackEntry: NavBackStackEntry) {
        // The CMS search page's containers are the default content shown while the query is empty.
        val viewModel: SearchViewModel = hiltViewModel()
        remember(page) { viewModel.filterState.update { it.copy(page = page) } }
        SearchScreen(viewModel, onItemClick = onAssetClick, onNavUp = onBack)
        // Tracking runs in an effect keyed on the back stack entry, so it fires once per visit,
        // not on every recomposition.
        LaunchedEffect(backStackEntry) {
            Analytics.track(
                "Search",
                "search",
            )
        }
    }
}
