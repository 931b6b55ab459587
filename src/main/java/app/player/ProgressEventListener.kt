/*
 * Turns Brightcove progress events into PlayerController progress state, with each instance fixed
 * to one eventCode. Code 0 only notifies the controller, and only while the video view is playing.
 * Every other code reads duration and playhead from the event, preferring the long properties and
 * falling back to the int ones. It then writes formatted text together with raw millisecond values
 * into progressState.
 */
package app.player

import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.brightcove.player.util.StringUtil
import kotlinx.coroutines.flow.getAndUpdate
import com.brightcove.player.view.BaseVideoView

class ProgressEventListener(
    private val videoView: BaseVideoView,
    private val controller: PlayerController,
    private val eventCode: Int,
) : EventListener {
    override fun processEvent(event: Event) {
        when (eventCode) {
            0 -> {
                if (videoView.isPlaying) {
                    controller.onVideoPlaying()
                }
            }

            else -> {
                // A long key is used when present; otherwise the int key is widened, so duration
                // 90000 becomes 90000L.
                val durationLong =
                    if (event.properties.containsKey("durationLong")) {
                        event.getLongProperty("durationLong")
                    } else {
                        event.getIntegerProperty("duration").toLong()
                    }
                var playHeadPositionLong: Long =
                    if (event.properties.containsKey("progressBarPlayheadPositionLong")) {
                        event.getLongProperty("progressBarPlayheadPositionLong")
                    } else {
                        event.getIntegerProperty("progressBarPlayheadPosition").toLong()
                    }
                // A progress-bar playhead of -1 means it is unavailable, so the plain playhead
                // position is read instead.
                if (playHeadPositionLong == -1L) {
                    playHeadPositionLong =
                        if (event.properties.containsKey("playheadPositionLong")) {
                            event.getLongProperty("playheadPositionLong")
                        } else {
                            event.getIntegerProperty("playheadPosition").toLong()
                        }
                }
                // These 1/0 flags gate the update. Duration is applied only when it is known and
                // the stream is not live, so a live stream keeps its earlier duration.
                val duration: Int = if (durationLong != -1L && !videoView.videoDisplay.isLive) 1 else 0
                // A negative playhead, such as -1 remaining after the fallback, leaves the
                // previous progress untouched.
                val playHeadPosition: Int = if (playHeadPositionLong >= 0) 1 else 0
                // Each text field and its long field change under the same condition, so the
                // formatted string always matches its millisecond value.
                controller.progressState.getAndUpdate {
                    it.copy(
                        duration = if (duration == 1) StringUtil.stringForTime(durationLong) else it.duration,
                        durationLong = if (duration == 1) durationLong else it.durationLong,
                        progress =
                            if (playHeadPosition ==
                                1
                            ) {
                                StringUtil.stringForTime(playHeadPositionLong)
                            } else {
                                it.progress
                            },
                        progressLong = if (playHeadPosition == 1) playHeadPositionLong else it.progressLong,
                    )
                }
            }
        }
    }
}
