/*
 * Applies a chosen subtitle track. It stores the index in the player state, applies the video size
 * limit for that track using the PlayerViewState captured at construction, resumes playback and
 * then removes the track dialog.
 */
package app.player

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

class SubtitleSelectedHandler(
    private val activity: PlayerActivity,
    private val state: PlayerViewState
) : Function1<Int, Unit> {
    override fun invoke(trackIndex: Int) {
        activity.viewModel.playerStateFlow.update {
            it.copy(selectedSubtitleTrackIndex = trackIndex)
        }
        activity.applyVideoSizeLimit(trackIndex, state)
        activity.baseVideoView.start()
        activity.trackSelectionDialog.removeDialogView()
    }
}
