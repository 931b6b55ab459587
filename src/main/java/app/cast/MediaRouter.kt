/*
 * Composables for the cast route button and the mini controller bar. The button wraps a platform
 * view that is created once and then bound to the lifecycle of its view tree. The controller turns
 * the delegate's media state flow into Compose state. It shows its content only while a session is
 * connected and actively in playback.
 */
package app.cast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import android.content.Intent
import androidx.compose.material.Surface
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import tv.accedo.vdk.chromecast.CastDelegate
import tv.accedo.vdk.chromecast.ConnectionState

/**
 * The button takes 36dp plus 16dp padding on each side, so its row is 68dp wide.
 */
@Composable
fun RouteButton(
    modifier: Modifier = Modifier
) {
    // factory creates the platform button once, and update runs after creation and again on later
    // updates to register it as a lifecycle observer.
    AndroidView(
        modifier = modifier
            .padding(start = 16.dp, end = 16.dp)
            .size(36.dp),
        factory = RouteButtonFactory,
        update = RouteButtonLifecycleBinder
    )
}

@Composable
fun MiniControllerView(
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.colors.primaryVariant,
    contentColor: Color = contentColorFor(containerColor),
    surfaceColor: Color = MaterialTheme.colors.onPrimary,
    dividerColor: Color = surfaceColor.copy(alpha = 0.24f),
    castDelegate: CastDelegate, onLaunchCastExpandedView: (Intent) -> Unit
) {
    // Every new value from mediaStateFlow recomposes this function and recomputes visibility.
    val mediaState = castDelegate.mediaStateFlow.collectAsState()
    val context = LocalContext.current
    // The scope is tied to this composition and is cancelled when the controller leaves it.
    val scope = rememberCoroutineScope()
    // Hidden while the playback state is one of the first two states, or when not connected
    val connectedState = mediaState.value.playerStatus.playbackState.takeUnless { playbackState ->
        playbackState.ordinal == 0 || playbackState.ordinal == 1
    }?.run {
        // run yields the connection state only when the playback state was not filtered out;
        // otherwise the chain is null, and null never equals CONNECTED.
        mediaState.value.connectionState
    } == ConnectionState.CONNECTED

    // Visibility changes animate in and out instead of switching at once.
    AnimatedVisibility(visible = connectedState) {
        Surface(
            modifier = modifier,
            color = containerColor,
            contentColor = contentColor,
            elevation = 4.dp
        ) {
            // Gets the state, context and scope created above, so it does not collect the flow a
            // second time.
            MiniControllerContent(
                onLaunchCastExpandedView,
                context,
                castDelegate,
                surfaceColor,
                dividerColor,
                mediaState,
                contentColor,
                scope
            )
        }
    }


}
