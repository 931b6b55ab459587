package app.player

import app.analytics.Analytics
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel

/**
 * Records a caption choice: tracks the subtitles click with the playback's event properties and
 * the chosen caption language ([index] in the view state's subtitle tracks; none when off).
 */
class SubtitleSelectionTask(
    private val viewModel: BrightcoveViewModel,
    private val index: Int,
) : Runnable {
    override fun run() {
        val language = viewModel.playerState.value.subtitleTracks.getOrNull(index)
        Analytics.getInstance().track {
            SubtitlesClickTracker(this)
            properties.putAll(viewModel.eventProperties)
            put("subtitle", language)
        }
    }
}
