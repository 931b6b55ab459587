/*
 * Turns player events and bandwidth samples into view-model state and analytics calls. Each
 * handler is registered for one event kind, chosen by the integer listenerType, and processEvent
 * branches on that number; unmatched numbers fall through to tracking a play. State changes go
 * through the view model's state flows via update. The next-episode countdown lives in the shared
 * contentJob: branch 6 creates it and branch 3 cancels it. When it finishes,
 * NextEpisodeCountdownRoutine clears contentJob and moves playback to the next media.
 */
package app.player

import app.analytics.Analytics
import app.availability.AvailabilityState
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.HttpDataSource
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel
import tv.accedo.elevate.feature.player.brightcove.PlaybackResult
import java.util.Locale
import kotlin.math.ceil

// One handler class serves several player listeners, told apart by listenerType
class PlayerEventHandler(private val viewModel: BrightcoveViewModel, private val listenerType: Int) : EventListener, BandwidthMeter.EventListener {
    /**
     * Each sample overwrites the earlier values, so the map holds only the latest elapsed time and
     * bitrate, as strings.
     */
    override fun onBandwidthSample(elapsedMs: Int, bytesTransferred: Long, bitrate: Long) {
        viewModel.eventProperties["position"] = elapsedMs.toString()
        viewModel.eventProperties["bitrate"] = bitrate.toString()
    }

    override fun processEvent(event: Event) {
        when (listenerType) {
            // Records the playhead first, then tracks a playback start with the view model.
            1 -> {
                viewModel.onPlayheadPosition(event)
                Analytics.tracker().track(PlaybackStartTracker(viewModel))
            }

            2 -> {
                viewModel.onPlayheadPosition(event)
                Analytics.tracker().track(PlaybackPauseTracker(viewModel))
            }

            // Dropping the job reference matters, because branch 6 launches a new countdown only
            // while contentJob is null.
            3 -> {
                viewModel.contentJob?.cancel()
                viewModel.contentJob = null
            }

            4 -> {
                val exception = event.properties["error"] as Exception
                // True only for live content while availability reports Available.
                val isConnected =
                    viewModel.playerState.value.isLiveContent && viewModel.connectedState.value is AvailabilityState.Available
                // HTTP data-source errors map to Loading on connected live content and to
                // Unavailable otherwise. Other exceptions leave the stream state unchanged, but
                // every error is still tracked.
                val playbackResult = when {
                    exception is HttpDataSource.HttpDataSourceException && isConnected -> PlaybackResult.Loading
                    exception is HttpDataSource.HttpDataSourceException -> PlaybackResult.Unavailable
                    else -> null
                }
                if (playbackResult != null) {
                    viewModel.streamStateFlow.update { playbackResult }
                }
                Analytics.tracker().track(PlaybackErrorTracker(viewModel, event))
            }

            5 -> {
                // This event's playhead property is taken as the total video length.
                val playheadPosition = event.getLongProperty("playheadPositionLong")
                viewModel.playerStateFlow.update {
                    it.copy(videoLength = playheadPosition)
                }
            }

            6 -> {
                val playheadPosition = event.getLongProperty("playheadPositionLong")
                val playerState = viewModel.playerState.value
                if (playerState.isLiveContent || playerState.isTrailer) {
                    // Live content and trailers get no skip-intro or next-content prompts
                    return;
                }
                val introStartTimeMs = playerState.introStartTimeMs
                // For example, an intro start of 60000 and an interval of 10000 show the button
                // from 60000 through 70000 ms, with both ends inclusive.
                val skipIntroStopTimeMs = introStartTimeMs + viewModel.skipIntroDisplayIntervalMs
                val isXsshow = playerState.introStartTimeMs <= playheadPosition && playheadPosition <= skipIntroStopTimeMs

                // Start time when the autoPlay intervals start
                val skipNextStartTimeMillis = playerState.creditStartTimeMs
                val countdownTimeMillis = viewModel.skipNextCountdownMs
                // Stop time when the autoPlay intervals stop
                val skipNextStopTimeMillis = skipNextStartTimeMillis + countdownTimeMillis
                val showNextContentCountDown =
                    skipNextStartTimeMillis <= playheadPosition && playheadPosition <= skipNextStopTimeMillis

                // For example, credits at 1200000 and a 10000 ms countdown give a window ending at
                // 1210000. A playhead of 1203500 leaves 6500 ms, which ceil turns into 7 seconds.
                val remainingCountDownInMillis = skipNextStopTimeMillis - playheadPosition
                val remainingCountDown = ceil(remainingCountDownInMillis / 1000.0).toInt()
                // The counter shows only if autoplay is on and the media reports a next item.
                val auto = playerState.isAutoPlayNext && viewModel.media?.hasNext() == true
                viewModel.playerStateFlow.update {
                    it.copy(
                        skipIntroButtonVisibility = isXsshow,
                        nextEpisodeCounterVisibility = auto && showNextContentCountDown,
                        timeRemainingForNextEpisodeSec = remainingCountDown
                    )
                }
                // Progress events keep arriving inside the window, and the null check ensures that
                // only the first of them launches a job. That job waits the time remaining at that
                // first event.
                if (playerState.isAutoPlayNext && showNextContentCountDown) {
                    if (viewModel.contentJob == null) {
                        viewModel.contentJob?.cancel()
                        viewModel.contentJob = viewModel.bookmarkScope.launch {
                            NextEpisodeCountdownRoutine(remainingCountDownInMillis, viewModel).invoke()
                        }
                    }
                }
            }

            7 -> {
                // Enables the next-content view and switches off the replay screen.
                viewModel.playerStateFlow.update {
                    it.copy(isNextContentEnable = true, isReplayScreenContent = false)
                }
            }

            8 -> {
                viewModel.playerStateFlow.update {
                    it.copy(isBuffering = false)
                }
            }

            // runCatching catches a failed String cast on any track entry, which is logged instead
            // of crashing the listener.
            9 -> runCatching {
                val tracks = event.properties["tracks"] as? List<*>
                val audioTracks = tracks?.toList()
                    ?.filter { (it as String) != "null" }
                val track = event.properties["track"] as? String
                viewModel.playerStateFlow.update {

                    // Each language tag becomes its display name in the device's default locale,
                    // in the same order as audioTrackIds.
                    val languages = if (!audioTracks.isNullOrEmpty()) {
                        audioTracks.map {
                            Locale.forLanguageTag(it as String).displayLanguage
                        }
                    } else emptyList()

                    // indexOf gives -1 when the selected track is not in the filtered list. An
                    // empty list or an empty track falls back to 0.
                    it.copy(
                        selectedAudioTrackIndex = if (!audioTracks.isNullOrEmpty() && !track.isNullOrEmpty())
                            audioTracks.indexOf(track)
                        else 0,
                        audioTracks = languages,
                        audioTrackIds = audioTracks.orEmpty().map { it as String }
                    )
                }
            }.onFailure {
                Timber.tag("BrightcoveController")
                    .w(it, "Wrong type of TRACKS in AudioTracks event")
            }

            10 -> {
                // Only tracks completion and changes no state.
                Analytics.tracker().track(PlaybackCompleteTracker(viewModel))
            }

            else -> {
                // Records the playhead, then tracks a play event.
                viewModel.onPlayheadPosition(event)
                Analytics.tracker().track(PlaybackPlayTracker(viewModel))
            }
        }
    }
}

/**
 * The next-episode countdown: waits the [remainingMs] left in the countdown window, then frames the
 * next media and starts its playback. Cancelled (through the view model's contentJob) by a seek or
 * by leaving the window.
 */
class NextEpisodeCountdownRoutine(private val remainingMs: Long, private val viewModel: BrightcoveViewModel) {
    suspend operator fun invoke() {
        delay(remainingMs)
        // Cleared before framing, so events for the next media can launch a fresh countdown.
        viewModel.contentJob = null
        viewModel.media?.next()?.let { viewModel.frameContentAndStartPlayback(it) }
    }
}
