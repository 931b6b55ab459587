package app.navigation

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.flow.StateFlow
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.vdk.chromecast.CastDelegate
import app.ui.main.MainScreen
import callbacks.CastCallbacks
import callbacks.PlaybackCallbacks
import profile.Profile
import app.di.ApplicationState as AppState

// Render main content
class AppContentRenderer(
    private val uiState: StateFlow<AppState>,
    private val viewModel: ElevateViewModel,
    private val playbackCallbacks: PlaybackCallbacks,
    private val castCallbacks: CastCallbacks,
    private val castDelegate: CastDelegate,
    private val intentFlow: State<Intent?>,
    private val authState: StateFlow<AuthState?>,
    private val profileFlow: StateFlow<Profile?>,
    private val onProfileSelected: (Profile) -> Unit,
    private val onMediaSelected: (Media) -> Unit,
    private val onQuery: (String?) -> Unit,
    private val onRetry: () -> Unit,
    private val onProgress: (Long, Long) -> Unit,
    private val onIntent: (Intent?) -> Unit,
    private val onToggle: () -> Boolean,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // Collecting the state makes this content recompose on every uiState emission.
        val mainState by uiState.collectAsState()
        // Nothing is rendered while the status is NO_OP or ERROR.
        if (mainState.applicationStatus != ApplicationStatus.NO_OP && mainState.applicationStatus != ApplicationStatus.ERROR) {
            // Empty menus or a null starting menu also leave the content blank. The !! on
            // startingNavigationMenu below relies on this check.
            if (mainState.navigationMenus.isNotEmpty() && mainState.startingNavigationMenu != null)
                // onToggle is passed by position, so it binds to the parameter that follows
                // specialPagesEntries. Reordering MainScreen's parameters changes what it fills.
                MainScreen(
                    viewModel = viewModel, playbackCallbacks = playbackCallbacks, castCallbacks = castCallbacks, status = mainState.applicationStatus,
                    blockVPNConnection = mainState.blockVPNConnection, vpnErrorBarDisableAfter = mainState.vpnErrorBarDisableAfter,
                    mainNavigationMenu = mainState.startingNavigationMenu!!, navigationMenus = mainState.navigationMenus,
                    subNavigationRoutes = mainState.subNavigationRoutes, castDelegate = castDelegate, intentFlow = intentFlow,
                    authState = authState, profileFlow = profileFlow, onProfileSelected = onProfileSelected,
                    onMediaSelected = onMediaSelected, onQuery = onQuery, onRetry = onRetry,
                    onProgress = onProgress, onIntent = onIntent, searchEnabled = mainState.searchEnabled,
                    recommendationsEnabled = mainState.recommendationsEnabled, language = mainState.localeCode,
                    specialPagesEntries = mainState.specialPagesEntries, onToggle
                )
                
        }
    }
}
