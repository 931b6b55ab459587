package app.downloads

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import tv.accedo.elevate.domain.model.Media

class DownloadsScreen(
    private val onNavigateBack: (Media) -> Unit,
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        app.downloads.ui
            .DownloadsScreen(openPlayer = onNavigateBack)
        // A plain call in the composable body, so this tracks again on every recomposition.
        app.analytics.Analytics.track("Downloads", "downloads")
    }
}
