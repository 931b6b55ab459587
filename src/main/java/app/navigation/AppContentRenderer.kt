/*
 * Renders the main screen as a navigation destination, gated on the application state flow. The
 * class holds every dependency and callback the main screen takes and forwards them unchanged, so
 * the graph only has to call the instance with a back stack entry. Nothing is drawn while the
 * status is NO_OP or ERROR, or while the menu list is empty or no starting menu is set.
 */
package app.navigation

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import app.connectivity.VpnDetector
import connection.ConnectionStateProvider
import kotlinx.coroutines.flow.StateFlow
import player.PlayerState
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.vdk.chromecast.CastDelegate
import app.ui.main.MainScreen
import app.di.ApplicationState as AppState

// Render main content
class AppContentRenderer(
    private val uiState: StateFlow<AppState>,
    private val viewModel: ElevateViewModel,
    private val connectivityManager: ConnectionStateProvider,
    private val vpnDetector: VpnDetector,
    private val castDelegate: CastDelegate,
    private val intentState: State<Intent?>,
    private val authStateFlow: StateFlow<AuthState>,
    private val castErrorFlow: StateFlow<PlayerState?>,
    private val updateCastErrorFlow: (PlayerState?) -> Unit,
    private val openPlayer: (Media) -> Unit,
    private val onNewLanguageSet: (String) -> Unit,
    private val onRetryAppInit: () -> Unit,
    private val updateBookmark: (Long, Long) -> Unit,
    private val onLaunchCastExpandedView: (Intent) -> Unit,
    private val isSubscribed: () -> Boolean,
) {
    /**
     * Being an operator invoke, an instance can be called like a composable function, for example
     * renderer(entry) inside a destination block.
     */
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // Collecting here ties the subscription to this composition, so each new AppState value
        // recomposes this function and reruns both checks below.
        val mainState by uiState.collectAsState()
        // Any status other than these two passes; for NO_OP or ERROR this composable emits
        // nothing.
        if (mainState.applicationStatus != ApplicationStatus.NO_OP && mainState.applicationStatus != ApplicationStatus.ERROR) {
            // mainState is one snapshot for this pass, so the null check here is what the !! on
            // startingNavigationMenu below depends on.
            if (mainState.navigationMenus.isNotEmpty() && mainState.startingNavigationMenu != null)
                // Several values are renamed on the way in: blockVPNConnection becomes
                // showVpnStatus, vpnErrorBarDisableAfter becomes vpnDuration, and
                // recommendationsEnabled becomes autoPlay.
                MainScreen(
                    viewModel = viewModel, connectivityManager = connectivityManager, vpnDetector = vpnDetector,
                    applicationStatus = mainState.applicationStatus,
                    showVpnStatus = mainState.blockVPNConnection, vpnDuration = mainState.vpnErrorBarDisableAfter,
                    startingDestination = mainState.startingNavigationMenu!!, navigationMenuItems = mainState.navigationMenus,
                    subNavigationItems = mainState.subNavigationRoutes, castDelegate = castDelegate, intentState = intentState,
                    authStateFlow = authStateFlow, castErrorFlow = castErrorFlow, updateCastErrorFlow = updateCastErrorFlow,
                    openPlayer = openPlayer, onNewLanguageSet = onNewLanguageSet, onRetryAppInit = onRetryAppInit,
                    updateBookmark = updateBookmark, onLaunchCastExpandedView = onLaunchCastExpandedView,
                    // The search flag reaches the pages' search button through showSettings (AppNavGraph's showSearch).
                    autoPlay = mainState.recommendationsEnabled, showSettings = mainState.searchEnabled,
                    localeCode = mainState.localeCode, specialPagesEntries = mainState.specialPagesEntries,
                    isSubscribed = isSubscribed
                )
        }
    }
}
