package app.navigation

import android.content.Intent
import app.di.ApplicationState
import app.events.PlaybackEvents
import app.events.SessionEvents
import app.player.PlayerSession
import kotlinx.coroutines.flow.d1_2
import m0.g3_2
import p4.x_2
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Media
import tv.accedo.vdk.chromecast.CastDelegate

/**
 * Every constructor value is handed unchanged to AppContentRenderer, so a new dependency has to be
 * added in both places.
 */
class MainDestinationBuilder(
	private val screenState: d1_2<ApplicationState>,
	private val viewModel: ElevateViewModel,
	private val sessionEvents: SessionEvents,
	private val playbackEvents: PlaybackEvents,
	private val castDelegate: CastDelegate,
	private val intentChannel: g3_2<Intent>,
	private val authStateFlow: d1_2<AuthState>,
	private val sessionFlow: d1_2<PlayerSession>,
	private val onSessionChanged: (PlayerSession) -> Unit,
	private val onMediaSelected: (Media) -> Unit,
	private val onRouteChanged: (String) -> Unit,
	private val onDismiss: () -> Unit,
	private val onSeek: (Long, Long) -> Unit,
	private val onIntentResult: (Intent) -> Unit,
	private val isCastEnabled: () -> Boolean,
) : (x_2) -> Unit {
	override fun invoke(builder: x_2) {
		// Registers the "main_destination" route. A new AppContentRenderer is built on each
		// invoke, using the flows and callbacks held by this instance.
		f6.b_2.k(builder, "main_destination", null, null,
			t0.b_2.c(-1362407262, AppContentRenderer(
				screenState = screenState,
				viewModel = viewModel,
				sessionEvents = sessionEvents,
				playbackEvents = playbackEvents,
				castDelegate = castDelegate,
				intentChannel = intentChannel,
				authStateFlow = authStateFlow,
				sessionFlow = sessionFlow,
				onSessionChanged = onSessionChanged,
				onMediaSelected = onMediaSelected,
				onRouteChanged = onRouteChanged,
				onDismiss = onDismiss,
				onSeek = onSeek,
				onIntentResult = onIntentResult,
				isCastEnabled = isCastEnabled
			), true), 6
		)
	}
}
