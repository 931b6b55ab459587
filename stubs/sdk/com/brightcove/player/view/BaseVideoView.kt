// Stand-in for the Brightcove Player SDK's video view (com.brightcove.player.view), which the
// registry does not serve. Only the members the app calls. It renders nothing (a black view) and
// plays by a clock on the main looper, emitting the events a real player emits.
package com.brightcove.player.view

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.FrameLayout
import com.brightcove.player.controller.BrightcoveClosedCaptioningController
import com.brightcove.player.display.VideoDisplayComponent
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.event.EventEmitterImpl
import com.brightcove.player.mediacontroller.BrightcoveMediaController
import com.brightcove.player.model.CuePoint
import com.brightcove.player.model.Video

/**
 * The player view. Commands come as method calls or as emitted events ("play", "pause",
 * "seekTo" {seekPosition}, "rewind"/"fastForward" (10 s), "selectAudioTrack" {track},
 * "setCuePoints" {cue_points}, "REMOVE_MARKERS"). It emits "didSetVideo", "didSetSource",
 * "videoDurationChanged", "audioTracks", "captionsLanguages", "readyToPlay", "didPlay",
 * "didPause", "didSeekTo", "progress" (every 250 ms), "cuePoint" and "completed", each with the
 * playhead as "playheadPosition"/"playheadPositionLong" (and "progressBarPlayheadPosition"/"...Long") and the duration as "duration"/"durationLong".
 * A video whose duration is 0 is live: it never completes.
 */
open class BaseVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var eventEmitter: EventEmitter = EventEmitterImpl()
        private set

    val videoDisplay = VideoDisplayComponent()
    val closedCaptioningController = BrightcoveClosedCaptioningController()
    val brightcoveMediaController = BrightcoveMediaController()

    var currentVideo: Video? = null
        private set
    var currentPositionLong: Long = 0L
        private set
    var isPlaying: Boolean = false
        private set
    var isClosedCaptioningEnabled: Boolean = false
        private set
    var selectedAudioTrack: String? = null
        private set

    val durationLong: Long get() = currentVideo?.durationLong ?: 0L
    val currentPosition: Int get() = currentPositionLong.toInt()

    private var cuePoints: List<CuePoint> = emptyList()
    private val handler = Handler(Looper.getMainLooper())
    private var lastTick = 0L
    private val tick = object : Runnable {
        override fun run() = advance()
    }

    init {
        setBackgroundColor(Color.BLACK)
        listen()
    }

    /** Replaces the emitter (listeners of the old one stay on it). */
    fun setEventEmitter(emitter: EventEmitter) {
        eventEmitter = emitter
        listen()
    }

    private fun listen() {
        val e = eventEmitter
        e.on("play") { start() }
        e.on("pause") { pause() }
        e.on("seekTo") { seekTo(it.getLongProperty("seekPosition")) }
        e.on("rewind") { seekTo(maxOf(0L, currentPositionLong - SEEK_STEP_MS)) }
        e.on("fastForward") { seekTo(currentPositionLong + SEEK_STEP_MS) }
        e.on("selectAudioTrack") { selectedAudioTrack = it.properties["track"]?.toString() }
        e.on("REMOVE_MARKERS") { brightcoveMediaController.brightcoveSeekBar.clearMarkers() }
        e.on("setCuePoints") { event ->
            @Suppress("UNCHECKED_CAST")
            val ads = (event.properties["cue_points"] as? List<CuePoint>).orEmpty()
            cuePoints = cuePoints.filter { it.cuePointType != CuePoint.CuePointType.AD } + ads
            ads.forEach { brightcoveMediaController.brightcoveSeekBar.addMarker(it.positionLong) }
        }
    }

    private fun playhead(vararg more: Pair<String, Any>): Map<String, Any> = mapOf(
        "playheadPosition" to currentPositionLong.toInt(), "playheadPositionLong" to currentPositionLong,
        "progressBarPlayheadPosition" to currentPositionLong.toInt(), "progressBarPlayheadPositionLong" to currentPositionLong,
        "duration" to durationLong.toInt(), "durationLong" to durationLong, *more,
    )

    /** Sets the video to play from 0 and announces it; playback starts with [start]. */
    fun add(video: Video) {
        stopPlayback()
        currentVideo = video
        currentPositionLong = 0L
        cuePoints = video.cuePoints
        videoDisplay.isLive = video.durationLong <= 0L
        val source = video.sourceCollections.values.firstOrNull()?.sources?.firstOrNull()
        eventEmitter.emit("didSetVideo", mapOf("video" to video))
        source?.let { eventEmitter.emit("didSetSource", mapOf("video" to video, "source" to it)) }
        eventEmitter.emit("videoDurationChanged", playhead())
        // A live stream has no audio tracks: nothing is announced for it.
        (video.properties["audio_tracks"] as? String)?.split(',')?.filter { it.isNotEmpty() }?.takeIf { it.isNotEmpty() }?.let { tracks ->
            selectedAudioTrack = tracks.firstOrNull()
            eventEmitter.emit("audioTracks", mapOf("tracks" to tracks, "track" to tracks.first()))
        }
        (video.properties["text_tracks"] as? String)?.split(',')?.filter { it.isNotEmpty() }?.let {
            eventEmitter.emit("captionsLanguages", mapOf("languages" to it))
        }
        eventEmitter.emit("readyToPlay", playhead())
    }

    fun start() {
        if (isPlaying || currentVideo == null) return
        isPlaying = true
        lastTick = SystemClock.uptimeMillis()
        eventEmitter.emit("didPlay", playhead())
        handler.postDelayed(tick, TICK_MS)
    }

    fun pause() {
        if (!isPlaying) return
        advanceClock()
        isPlaying = false
        handler.removeCallbacks(tick)
        eventEmitter.emit("didPause", playhead())
    }

    fun seekTo(position: Long) {
        if (currentVideo == null) return
        advanceClock()
        val from = currentPositionLong
        currentPositionLong = if (videoDisplay.isLive) maxOf(0L, position) else position.coerceIn(0L, durationLong)
        eventEmitter.emit("didSeekTo", playhead("seekPosition" to currentPositionLong.toInt(),
            "seekPositionLong" to currentPositionLong, "fromSeekPosition" to from))
        eventEmitter.emit("progress", playhead())
    }

    fun stopPlayback() {
        handler.removeCallbacks(tick)
        isPlaying = false
    }

    fun setClosedCaptioningEnabled(enabled: Boolean) {
        isClosedCaptioningEnabled = enabled
    }

    private fun advanceClock(): Long {
        val now = SystemClock.uptimeMillis()
        val from = currentPositionLong
        if (isPlaying) {
            currentPositionLong += now - lastTick
            if (!videoDisplay.isLive) currentPositionLong = minOf(currentPositionLong, durationLong)
        }
        lastTick = now
        return from
    }

    private fun advance() {
        if (!isPlaying) return
        val from = advanceClock()
        val passed = cuePoints.filter { it.positionLong in (from + 1)..currentPositionLong || (from == 0L && it.positionLong == 0L) }
        eventEmitter.emit("progress", playhead())
        if (passed.isNotEmpty()) {
            eventEmitter.emit("cuePoint", mapOf("cue_points" to passed, "startTime" to from, "endTime" to currentPositionLong))
        }
        if (!videoDisplay.isLive && currentPositionLong >= durationLong) {
            stopPlayback()
            eventEmitter.emit("completed", playhead())
        } else if (isPlaying) {
            handler.postDelayed(tick, TICK_MS)
        }
    }

    companion object {
        const val TICK_MS = 250L
        const val SEEK_STEP_MS = 10_000L
    }
}

/** The ExoPlayer-backed view of the SDK; here the same clock-driven view. */
open class BrightcoveExoPlayerVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseVideoView(context, attrs)
