package app.player

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

class AudioTrackSelectedHandler(
    private val activity: PlayerActivity
) : (Int) -> Unit {
    /**
     * index must lie within audioTrackIds (the ids of the tracks audioTracks names); an out-of-range value throws before the event is emitted
     * or state is updated.
     */
    override fun invoke(index: Int) {
        activity.run {
            viewModel.eventEmitter.emit(
                "selectAudioTrack",
                mapOf("track" to viewModel.playerStateFlow.value.audioTrackIds[index])
            )

            viewModel.playerStateFlow.update {
                it.copy(
                    selectedAudioTrackIndex = index
                )
            }

            baseVideoView.start()
            trackSelectionDialog.removeDialogView()
        }
    }
}
