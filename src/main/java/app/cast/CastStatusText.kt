/*
 * Shows the current cast media title on a single line.
 */
package app.cast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import tv.accedo.vdk.chromecast.CastState
import androidx.compose.material.Text

/**
 * Text longer than one line is cut with an ellipsis because wrapping is off and the line count is
 * one.
 */
@Composable
fun CastStatusText(mediaState: State<CastState>) = Text(
    text = mediaState.value
        .playerStatus
        .mediaInfo.title,
    fontSize = 12.sp,
    overflow = TextOverflow.Ellipsis,
    softWrap = false,
    maxLines = 1
)
