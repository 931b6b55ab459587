package app.player

import com.brightcove.player.mediacontroller.BrightcoveSeekBar
import com.brightcove.player.view.BaseVideoView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The player controls' controller: seeks the [videoView] back and forward by ten seconds and to a
 * position, toggles mute, keeps the progress texts in [progressState] (filled by
 * ProgressEventListener and SeekBarEventListener) and hides the controls through [onHide] when
 * [HIDE_DELAY_MS] pass without a touch while the video plays.
 */
class PlayerController(
    private val videoView: BaseVideoView,
    private val scope: CoroutineScope,
    private val onHide: () -> Unit,
    private val onMuteChanged: (Boolean) -> Unit = { },
) {
    val progressState = MutableStateFlow(MediaControlViewState())
    val seekBar: BrightcoveSeekBar get() = videoView.brightcoveMediaController.brightcoveSeekBar
    var controlsHideJob: Job? = null
    var isDragging: Boolean = false
    var seekBarOffsetLong: Long = 0L
    var isMuted: Boolean = false
        private set

    var seekBack: (() -> Unit)? = {
        resetHideTimer()
        videoView.seekTo(maxOf(0L, videoView.currentPositionLong - SEEK_STEP_MS))
    }
    var seekForward: (() -> Unit)? = {
        resetHideTimer()
        videoView.seekTo(videoView.currentPositionLong + SEEK_STEP_MS)
    }
    var toggleMute: (() -> Unit)? = {
        isMuted = !isMuted
        onMuteChanged(isMuted)
    }
    val onSeek: (Long) -> Unit = { position ->
        resetHideTimer()
        videoView.seekTo(position)
    }

    /** Restarts the countdown after which the controls hide. */
    fun resetHideTimer() {
        controlsHideJob?.cancel()
        controlsHideJob = scope.launch {
            delay(HIDE_DELAY_MS)
            onHide()
            controlsHideJob = null
        }
    }

    /** Called on progress while the video plays: starts the hide countdown unless one runs. */
    fun onVideoPlaying() {
        if (controlsHideJob == null) resetHideTimer()
    }

    companion object {
        const val SEEK_STEP_MS = 10_000L
        const val HIDE_DELAY_MS = 3_000L
    }
}
