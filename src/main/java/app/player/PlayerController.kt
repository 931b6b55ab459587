package app.player

import com.brightcove.player.mediacontroller.BrightcoveSeekBar
import com.brightcove.player.view.BaseVideoView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The player controls' controller: keeps the progress texts in [progressState] (filled by
 * ProgressEventListener and SeekBarEventListener), hides the controls through [onHide] when
 * [HIDE_DELAY_MS] pass without a touch while the video plays, and holds the overlay's actions that
 * the host sets. PlayerControlsContent hands [seekBack], [seekForward] and [toggleMute] (the names
 * the forwarders OnSeekBack, OnSeekForward and OnToggleMute read) to the overlay's back, share and
 * settings buttons, and [onSeek] to its autoplay switch; rewind and forward go to the video view as
 * its "rewind"/"fastForward" events.
 */
class PlayerController(
    private val videoView: BaseVideoView,
    private val scope: CoroutineScope,
    private val onHide: () -> Unit,
) {
    val progressState = MutableStateFlow(MediaControlViewState())
    val seekBar: BrightcoveSeekBar get() = videoView.brightcoveMediaController.brightcoveSeekBar
    var controlsHideJob: Job? = null
    var isDragging: Boolean = false
    var seekBarOffsetLong: Long = 0L

    /** The title bar's back action. */
    var seekBack: (() -> Unit)? = null
    /** The title bar's share action. */
    var seekForward: (() -> Unit)? = null
    /** The title bar's settings action (track selection). */
    var toggleMute: (() -> Unit)? = null
    /** The autoplay switch: the new autoplay setting. */
    var onSeek: (Boolean) -> Unit = { }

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
        const val HIDE_DELAY_MS = 3_000L
    }
}
