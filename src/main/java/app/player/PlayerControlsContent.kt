/*
 * Builds the composable player overlay from the controls and playback state and wires its buttons
 * to the player controller and the video view. On each composition it reads both states, turns the
 * play/pause icon resource id into a painter and creates the callbacks that the overlay later
 * calls. Playback commands go out as event emitter events instead of direct player calls, and the
 * go-back and skip buttons also send analytics events. Volume changes only write the shared volume
 * level state.
 */
package app.player

import com.brightcove.player.view.BaseVideoView
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import app.analytics.Analytics

class PlayerControlsContent(
    private val volumeLevel: MutableState<Int>,
    private val playPauseIcon: MutableState<Int>,
    private val controlsState: State<PlayerViewState>,
    private val playbackState: State<MediaControlViewState>,
    private val videoView: BaseVideoView,
    private val player: PlayerController,
) {

    @Composable operator fun invoke() {
        run {
            // Reading value here subscribes this composition to both states, so a change to either
            // one recomposes the overlay.
            val controls = controlsState.value
            val mediaControlViewState = playbackState.value
            val playPauseIconPainter = painterResource(playPauseIcon.value)
            val onSeek = player.onSeek
            // The seek and mute wrappers are built anew on every recomposition, unlike the
            // remembered volume callback below.
            val onSeekBack = OnSeekBack(player)
            val onSeekForward = OnSeekForward(player)
            val onToggleMute = OnToggleMute(player)
            // The icon shows the next action. Pausing sets the play icon and cancels the hide
            // job. Playing restarts the hide timer and sets the pause icon.
            val onPlayPause = {
                val playing = videoView.isPlaying
                val iconResId = if (playing) {
                    player.controlsHideJob?.cancel(null)
                    videoView.eventEmitter.emit("pause")
                    tv.app1001.android.R.drawable.ic_play
                } else {
                    player.resetHideTimer()
                    videoView.eventEmitter.emit("play")
                    tv.app1001.android.R.drawable.ic_pause
                }
                playPauseIcon.value = iconResId
            }
            // Restarts the hide timer before emitting rewind, then records the click with
            // GobackButtonTracker.
            val onGoBack = {
                player.resetHideTimer()
                videoView.eventEmitter.emit("rewind")
                Analytics.instance().track(GobackButtonTracker)
            }
            // Same order as go back, but emits fastForward and records the skip button click.
            val onGoForward = {
                player.resetHideTimer()
                videoView.eventEmitter.emit("fastForward")
                Analytics.instance().track(SkipButtonTracker)
            }
            // Keeps the volume callback across recompositions while the volume state is the same
            val onVolumeChanged = remember(volumeLevel) {
                { level: Int -> volumeLevel.value = level }
            }
            // The callbacks are passed by position and several share a function type, so this
            // order must match playerOverlay's parameter order.
            playerOverlay(
                controls,
                playPauseIconPainter,
                mediaControlViewState,
                onSeekBack,
                onSeekForward,
                onToggleMute,
                onPlayPause,
                onGoBack,
                onGoForward,
                onSeek,
                onVolumeChanged,
            )
        }
    }
}
