package app.search

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.analytics.Analytics
import search.SearchScreen
import tv.accedo.elevate.domain.model.Asset

internal class SearchDestinationContent(
    private val onBack: () -> Unit,
    private val onAssetClick: (Asset) -> Unit,
) {
    @Composable operator fun invoke(backStackEntry: NavBackStackEntry) {
        SearchScreen(onItemClick = onAssetClick, onNavUp = onBack)
        // Tracking runs in the composable body, so it fires on every recomposition, not once per
        // visit.
        Analytics.track(
            "Search",
            "search",
        )
    }
}
