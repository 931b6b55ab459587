package app.epg

import app.analytics.Analytics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import cyneren.ProgramListScreen
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Page

/**
 * The page content for the epg page.
 */
class EpgPageContent(
        private val page: Page,
        private val onAssetClick: (Asset) -> (Unit),
        private val onMediaClick: (Media) -> (Unit)
) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        ProgramListScreen(
                page = page,
                onProgramClick = onAssetClick,
                openPlayer = onMediaClick
        )

        // Runs once when the page enters composition, so the EPG event is tracked once while the
        // page is shown.
        LaunchedEffect(it) {
            Analytics.track(
                    "EPG", "epg"
            )
        }
    }
}
