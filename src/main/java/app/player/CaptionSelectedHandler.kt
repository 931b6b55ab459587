package app.player

import kotlinx.coroutines.flow.update
import tasks.TaskRunner
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

class CaptionSelectedHandler(
    private val activity: PlayerActivity
) : (Int) -> Unit {
    override fun invoke(index: Int) {
    activity.run {
        // Index -1 (the panel's "no subtitles" row) turns captions off; any track index enables them.
        baseVideoView.setClosedCaptioningEnabled(index >= 0)
        // Selecting caption is one indexed, 0 means close captioning is disabled
        baseVideoView.closedCaptioningController.selectCaptions(index + 1)
        TaskRunner.getInstance().submit(SubtitleSelectionTask(viewModel, index))
        // State keeps the unshifted index, not the value passed to the controller.
        val mutableSubtitleState = viewModel.playerStateFlow
        mutableSubtitleState.update {
            it.copy(
                selectedSubtitleTrackIndex = index
            )
        }
        baseVideoView.start()
        trackSelectionDialog.removeDialogView()
    }
    }
}
