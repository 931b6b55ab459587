/*
 * Draws the cast mini controller from the current CastState. The playback info is read once per
 * recomposition and feeds the image, the subtitle and the progress bar. The row tap and the
 * play/pause button hand their work to launcher objects built from the delegate, the context and
 * the scope. The status text and the icon take mediaState themselves, so they follow the same
 * state.
 */
package app.cast

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope
import tv.accedo.vdk.chromecast.CastDelegate
import tv.accedo.vdk.chromecast.CastState

/**
 * The mini controller's row: the cast media's image, title (CastStatusText) and subtitle (a tap opens
 * the expanded controller), the play/pause toggle (PlayPauseIcon), and the progress along the bottom.
 */
@Composable
fun MiniControllerContent(
    onLaunchCastExpandedView: (Intent) -> Unit,
    context: Context,
    castDelegate: CastDelegate,
    surfaceColor: Color,
    dividerColor: Color,
    mediaState: State<CastState>,
    contentColor: Color,
    scope: CoroutineScope,
) {
    // Reading mediaState.value here ties this composable to the State, so each new CastState
    // recomposes the row with fresh media info and progress.
    val playback = mediaState.value.playbackInfo
    Column {
        Divider(color = dividerColor)
        Row(
            Modifier.fillMaxWidth()
                .clickable(onClick = CastExpandedLauncher(onLaunchCastExpandedView, context, castDelegate))
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = playback.mediaInfo.image,
                contentDescription = null,
                modifier = Modifier.size(48.dp).background(surfaceColor)
            )
            // weight(1f) gives the text column whatever width is left after the 48 dp image and
            // the button, so a long subtitle is cut to one line instead of pushing the button out.
            Column(Modifier.weight(1f).padding(horizontal = 8.dp)) {
                CastStatusText(mediaState)
                Text(playback.mediaInfo.subtitle, color = contentColor.copy(alpha = 0.7f), maxLines = 1)
            }
            IconButton(onClick = TogglePlaybackLauncher(scope, castDelegate)) {
                PlayPauseIcon(mediaState)
            }
        }
        // The bar shows the played fraction, with a guard for a missing duration: for example,
        // 30000 ms of 120000 ms gives 0.25, and a duration of 0 leaves the bar empty instead of
        // dividing by zero.
        LinearProgressIndicator(
            progress = if (playback.durationMs > 0) playback.progressMs.toFloat() / playback.durationMs else 0f,
            modifier = Modifier.fillMaxWidth(),
            color = contentColor,
            backgroundColor = surfaceColor
        )
    }
}
