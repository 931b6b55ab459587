package app.downloads

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import tv.accedo.elevate.domain.model.Media

class DownloadsScreen(
    private val onNavigateBack: (Media) -> Unit,
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        app.downloads.ui
            .DownloadsScreen(openPlayer = onNavigateBack)
        // Tracked in an effect, so it runs once when the screen enters composition.
        LaunchedEffect(Unit) {
            app.analytics.Analytics.track("Downloads", "downloads")
        }
    }
}
