/*
 * Turns Brightcove player events into view-model state changes and analytics tracking. Each
 * instance is bound to one eventCode at construction, so the branch taken depends only on that
 * code and never on the incoming event's type. Branches either copy-update playerStateFlow or
 * streamStateFlow, or send tracker objects to the Analytics singleton. Code 0 may launch the next
 * episode on bookmarkScope and keeps that job in contentJob, so code 3 or a later code-0 event can
 * cancel it.
 */
package app.player

import app.analytics.Analytics
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.google.ads.interactivemedia.v3.api.AdEvent
import java.util.Locale
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel
import tv.accedo.elevate.feature.player.brightcove.PlaybackResult

class BrightcoveEventHandler(
    private val viewModel: BrightcoveViewModel,
    private val eventCode: Int,
) : EventListener {
    override fun processEvent(event: Event) {
        // The switch reads the constructor's eventCode rather than event.type, so a separate
        // instance is needed for each event being listened to.
        when (eventCode) {
            0 -> {
                Analytics.getInstance().track(PlaybackEndedTracker(viewModel))
                // Auto-advance needs both the player-state flag and a media item that reports a
                // next entry; otherwise the stream is reset to Pending.
                if (viewModel.playerState.value.isAutoPlayNext &&
                        viewModel.media?.hasNext() == true
                ) {
                    // Any earlier content job is cancelled before the new one is stored, so two
                    // next-episode loads never overlap.
                    viewModel.contentJob?.cancel(null)
                    viewModel.contentJob =
                        viewModel.bookmarkScope.launch {
                            try {
                                // If media is null or next() yields null, nothing is played and
                                // the job simply finishes.
                                viewModel.media?.next()?.let { link ->
                                    viewModel.frameContentAndStartPlayback(link)
                                }
                            } catch (e: Exception) {
                                // The failure is logged and not rethrown, so a failed load ends
                                // inside the job.
                                Timber.tag("BrightcoveController").e(
                                    e,
                                    "Failed to play next episode",
                                )
                            }
                        }
                } else {
                    // The old value returned by getAndUpdate is ignored; this only sets Pending.
                    viewModel.streamStateFlow.getAndUpdate {
                        PlaybackResult.Pending
                    }
                }
            }

            1 -> {
                // The playhead is recorded before the pause tracker is created, and the same order
                // holds for the seek branch below.
                viewModel.onPlayheadPosition(event)
                Analytics.getInstance().track(PlaybackPauseTracker(viewModel))
            }

            2 -> {
                viewModel.onPlayheadPosition(event)
                Analytics.getInstance().track(SeekCompleteTracker(viewModel))
            }

            3 -> {
                viewModel.contentJob?.cancel(null)
                // The reference is cleared after cancelling, so a later code-0 branch finds no job
                // to cancel.
                viewModel.contentJob = null
            }

            4 -> {
                // Requires "adEvent" to hold an AdEvent; a missing or other value throws here.
                val total =
                    (event.getProperty("adEvent") as AdEvent).ad.adPodInfo.totalAds
                val duration =
                    (event.getProperty("adEvent") as AdEvent).ad.duration
                val currentAdSequence =
                    (event.getProperty("adEvent") as AdEvent).ad.adPodInfo.adPosition
                // This records that an ad is playing, along with pod details. For example, the
                // second ad in a pod of three gives currentAdPosition 2 and totalAds 3.
                viewModel.playerStateFlow.getAndUpdate {
                    it.copy(
                        adPlaying = true,
                        showAdsControls = true,
                        adDuration = duration,
                        totalAds = total,
                        currentAdPosition = currentAdSequence,
                    )
                }
            }

            5 -> {
                // Codes 5 and 6 make identical updates, and both leave the stored pod details as
                // they were.
                viewModel.playerStateFlow.getAndUpdate {
                    it.copy(
                        adPlaying = false,
                        showAdsControls = false,
                    )
                }
            }

            6 -> {
                viewModel.playerStateFlow.getAndUpdate {
                    it.copy(
                        adPlaying = false,
                        showAdsControls = false,
                    )
                }
            }

            7 -> {
                // Only the flags are set here, so adDuration, totalAds and currentAdPosition keep
                // the values from the last code-4 event.
                viewModel.playerStateFlow.getAndUpdate {
                    it.copy(
                        adPlaying = true,
                        showAdsControls = true,
                    )
                }
            }

            8 -> {
                viewModel.playerStateFlow.getAndUpdate {
                    // No branch in this handler sets isFullScreen back to false.
                    it.copy(
                        isFullScreen = true,
                    )
                }
            }

            9 -> {
                // If the property has the wrong type, a warning is logged instead of an exception
                // leaving processEvent.
                runCatching {
                    val tracksList = event.properties["languages"]
                    // A non-list value becomes null. The cast to List<String> is unchecked, so
                    // non-string items only fail inside map, where runCatching catches them.
                    val languages = if (tracksList is List<*>) tracksList as? List<String> else null
                    viewModel.playerStateFlow.getAndUpdate {
                        it.copy(
                            subtitleTracks =
                                if (!languages.isNullOrEmpty()) {
                                    languages.map {
                                        // Each tag becomes its display name in the default locale,
                                        // for example "fr" gives "French" on an English device. A
                                        // null or empty list clears the tracks.
                                        Locale.forLanguageTag(it).displayLanguage
                                    }
                                } else {
                                    emptyList()
                                },
                        )
                    }
                }.onFailure {
                    Timber.tag("BrightcoveController").w(it, "Wrong type of TRACKS in SubtitleTracks event")
                }
            }

            10 -> {
                Analytics.getInstance().track(PlaybackResumeTracker(viewModel))
            }

            else -> {
                // Every code not matched above, including negative ones, tracks buffer completion.
                Analytics.getInstance().track(BufferCompleteTracker(viewModel))
            }
        }
    }
}
