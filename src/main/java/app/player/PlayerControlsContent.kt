package app.player

import com.brightcove.player.view.BaseVideoView
import m0.g3_2
import m0.j_2
import m0.p1_2
import app.analytics.Analytics

class PlayerControlsContent(
    private val volumeLevel: p1_2<Int>,
    private val playPauseIcon: p1_2<Int>,
    private val controlsState: g3_2<PlayerViewState>,
    private val playbackState: g3_2<MediaControlViewState>,
    private val videoView: BaseVideoView,
    private val player: PlayerController,
) : (j_2, Int) -> Unit {

    override fun invoke(composer: j_2, changed: Int) {
        // When changed masked with 0xb equals 2 and composer.j() holds, the overlay is not built
        // and composer.D() runs instead.
        if ((changed and 0xb) == 2 && composer.j()) {
            composer.D()
        } else {
            val controls = controlsState.value
            val mediaControlViewState = playbackState.value
            val playPauseIconPainter = u1.b_2.a(playPauseIcon.value, composer)
            val onSeek = player.onSeek
            val onSeekBack = OnSeekBack(player)
            val onSeekForward = OnSeekForward(player)
            val onToggleMute = OnToggleMute(player)
            // The icon shows the next action. Pausing sets the play icon and calls b on the hide
            // job. Playing restarts the hide timer and sets the pause icon.
            val onPlayPause = {
                val playing = videoView.isPlaying
                val iconResId = if (playing) {
                    player.controlsHideJob?.b(null)
                    videoView.eventEmitter.emit("pause")
                    tv.app1001.android.R.drawable.ic_play
                } else {
                    player.resetHideTimer()
                    videoView.eventEmitter.emit("play")
                    tv.app1001.android.R.drawable.ic_pause
                }
                playPauseIcon.value = iconResId
            }
            // Rewind and fast forward also restart the hide timer, and each sends its own button
            // tracking event.
            val onGoBack = {
                player.resetHideTimer()
                videoView.eventEmitter.emit("rewind")
                Analytics.instance().track(GobackButtonTracker)
            }
            val onGoForward = {
                player.resetHideTimer()
                videoView.eventEmitter.emit("fastForward")
                Analytics.instance().track(SkipButtonTracker)
            }
            // Keeps the volume callback across recompositions while the volume state is the same
            composer.v(1157296644)
            val volumeLevelChanged = composer.J(volumeLevel)
            var onVolumeChanged = composer.w()
            if (volumeLevelChanged || onVolumeChanged === j_2.a_2.a) {
                onVolumeChanged = { level: Int -> volumeLevel.value = level }
                composer.o(onVolumeChanged)
            }
            composer.I()
            // The cast relies on the value kept by composer being the (Int) -> Unit stored above.
            @Suppress("UNCHECKED_CAST")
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
                onVolumeChanged as (Int) -> Unit,
                composer,
                72,
                0,
                0,
            )
        }
    }
}
