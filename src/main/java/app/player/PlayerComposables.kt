/*
 * Holds composable lambdas: public settings, share, rewind and forward icons, plus private pieces
 * that render the player controls, overlay, time labels, title bar, autoplay row and live
 * indicator with fixed PlayerViewState and MediaControlViewState values. Each lambda must run
 * inside a composition, because painterResource and the palette lookup read composition locals.
 * The private pieces build their state inline, so what they show changes only when the lambda
 * itself is edited.
 */
package app.player

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import app.theme.ElevateLocals.LocalElevateColorPalette
import tv.app1001.android.R

object PlayerComposables {
    /**
     * Tinted with iconTint from the current color palette, so it follows whatever palette the
     * surrounding composition provides; the null contentDescription leaves it unannounced by
     * accessibility services.
     */
    val settingsIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.baseline_settings_24),
            contentDescription = null,
            colorFilter = ColorFilter.tint(LocalElevateColorPalette.current.iconTint),
        )
    }

    /**
     * Renders controlsLayout with a default PlayerViewState and the pause drawable as the
     * play/pause icon.
     */
    private val pauseButton: @Composable () -> Unit = {
        controlsLayout(
            modifier = Modifier,
            playerState = PlayerViewState(),
            playPauseIcon = painterResource(id = R.drawable.ic_pause),
            controlViewState = MediaControlViewState()
        )
    }

    /**
     * No tint is applied here, unlike settingsIcon, so the drawable's own colors show.
     */
    val shareIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.share_arrow),
            contentDescription = null,
        )
    }

    val rewindIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.icn_backward_10),
            contentDescription = null,
        )
    }

    val forwardIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.icn_forward_10),
            contentDescription = null,
            contentScale = p1.f_2.a_2.c,
        )
    }

    private val overlayLayout: @Composable () -> Unit = {
        Column(
            verticalArrangement = w.f_2.c,
            horizontalAlignment = x0.a_2.a_3.m
        ) {
            // Both loading states are stacked, the buffering one first, so each can be seen in one
            // column.
            loadingIndicator(
                playerState = PlayerViewState(isBuffering = true)
            )
            loadingIndicator(
                playerState = PlayerViewState(isBuffering = false)
            )
        }
    }

    /**
     * Progress and duration are literal strings, not derived from the state.
     */
    private val timeLabel: @Composable () -> Unit = {
        timeLabels(
            playerState = PlayerViewState(isBuffering = false),
            progress = "00:00",
            duration = "11:11",
        )
    }

    private val playerScaffold: @Composable () -> Unit = {
        Box(
            modifier = w.v1_2.g(Modifier, 1f),
            contentAlignment = x0.a_2.a_3.a
        ) {
            titleBar(
                playerState = PlayerViewState(
                    title = androidx.datastore.preferences.protobuf.h1_2.r0("a"),
                    subtitle = androidx.datastore.preferences.protobuf.h1_2.r0("a")
                )
            )
        }
    }

    private val playPauseIcon: @Composable () -> Unit =
    {
        playerOverlay(
            playerState = PlayerViewState(),
            playPauseIcon = painterResource(id = R.drawable.ic_pause),
            controlViewState = MediaControlViewState()
        )
    }

    /**
     * EmptyBooleanHandler makes toggling this autoplay row do nothing.
     */
    private val progressControls: @Composable () -> Unit =
    {
        autoPlayRow(
            autoPlayChanged = EmptyBooleanHandler,
            playerState = PlayerViewState()
        )
    }

    private val bufferingIndicator: @Composable () -> Unit =
    {
        liveIndicator(
            playerState = PlayerViewState(isBuffering = true)
        )
    }

}
