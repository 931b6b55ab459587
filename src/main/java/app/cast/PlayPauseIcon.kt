/*
 * Picks the play or pause drawable from the current cast playback state.
 */
package app.cast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.material.Icon
import androidx.compose.ui.res.painterResource
import tv.accedo.vdk.chromecast.CastState
import tv.accedo.vdk.chromecast.PlayerState
import tv.app1001.android.R

/**
 * Pause shows only for PLAYING, and play shows for every other state, buffering included.
 */
@Composable
fun PlayPauseIcon(mediaState: State<CastState>) = Icon(
    painter = painterResource(
        if (mediaState.value.playerStatus.playbackState == PlayerState.PLAYING)
            R.drawable.pause
        else R.drawable.play
    ), contentDescription = null
)
