/*
 * Adds the "main" composable route to a navigation graph, handing the flows and callbacks this
 * object was built with to an AppContentRenderer that draws the screen. The class is itself a
 * NavGraphBuilder function, so it can be passed wherever a graph-building lambda is expected, and
 * each call adds the route to the given builder.
 */
package app.navigation

import android.content.Intent
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.connectivity.VpnDetector
import app.di.ApplicationState
import connection.ConnectionStateProvider
import kotlinx.coroutines.flow.StateFlow
import player.PlayerState
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.vdk.chromecast.CastDelegate

/**
 * None of the fifteen constructor values is read here except as an argument to AppContentRenderer.
 */
class MainDestinationBuilder(
	private val uiState: StateFlow<ApplicationState>,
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
) : (NavGraphBuilder) -> Unit {
	override fun invoke(builder: NavGraphBuilder) {
		// Registers the "main" route, the one the status handler opens once the app is ACTIVE. A
		// new AppContentRenderer is built on each invoke, using the flows and callbacks held by
		// this instance.
		val renderer = AppContentRenderer(
			uiState = uiState,
			viewModel = viewModel,
			connectivityManager = connectivityManager,
			vpnDetector = vpnDetector,
			castDelegate = castDelegate,
			intentState = intentState,
			authStateFlow = authStateFlow,
			castErrorFlow = castErrorFlow,
			updateCastErrorFlow = updateCastErrorFlow,
			openPlayer = openPlayer,
			onNewLanguageSet = onNewLanguageSet,
			onRetryAppInit = onRetryAppInit,
			updateBookmark = updateBookmark,
			onLaunchCastExpandedView = onLaunchCastExpandedView,
			isSubscribed = isSubscribed
		)
		// The renderer is built outside the composable lambda, so each time the route's content
		// runs it reuses that renderer and is given the current back stack entry.
		builder.composable("main") { renderer(it) }
	}
}
