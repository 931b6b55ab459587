// Stand-in for the Google Cast framework's remote media client (com.google.android.gms:play-services-cast-framework),
// see CastContext.kt. Only the members the app calls. It is the local cast device's player: it accepts
// a load, plays by the clock (SystemClock) from the requested position to the stream's duration, and
// reports its status to its callbacks and its progress to its listeners on the main looper.
package com.google.android.gms.cast.framework.media

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.PendingResults
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.Status
import org.json.JSONObject

/** Controls the media on the session's device: load, play/pause, status and progress. */
class RemoteMediaClient internal constructor() {
    /** Told when the device's media status changes. */
    open class Callback {
        open fun onStatusUpdated() {}
    }

    /** Told of the playing position and the duration, every period given when added. */
    fun interface ProgressListener {
        fun onProgressUpdated(progressMs: Long, durationMs: Long)
    }

    /** The device's answer to a request. */
    interface MediaChannelResult : Result {
        val mediaError: MediaError?
    }

    private val handler = Handler(Looper.getMainLooper())
    private val callbacks = mutableListOf<Callback>()
    private val progressListeners = mutableMapOf<ProgressListener, Runnable>()

    var mediaInfo: MediaInfo? = null
        private set
    private var playerState = MediaStatus.PLAYER_STATE_UNKNOWN
    private var idleReason = MediaStatus.IDLE_REASON_NONE
    private var position = 0L
    private var playingSince = 0L

    /** Null until media is loaded (no media session on the device). */
    val mediaStatus: MediaStatus?
        get() = mediaInfo?.let {
            val state = when (playerState) {
                MediaStatus.PLAYER_STATE_PLAYING -> "PLAYING"
                MediaStatus.PLAYER_STATE_PAUSED -> "PAUSED"
                else -> "IDLE"
            }
            MediaStatus(
                JSONObject()
                    .put("mediaSessionId", 1)
                    .put("playerState", state)
                    .put("currentTime", approximateStreamPosition / 1000.0)
                    .put("playbackRate", 1)
                    .put("supportedMediaCommands", 15)
                    .put("volume", JSONObject().put("level", 1.0).put("muted", false))
                    .apply { if (idleReason == MediaStatus.IDLE_REASON_FINISHED) put("idleReason", "FINISHED") }
            )
        }

    val isPlayingAd: Boolean get() = false

    val isLiveStream: Boolean get() = mediaInfo?.streamType == MediaInfo.STREAM_TYPE_LIVE

    val streamDuration: Long get() = mediaInfo?.streamDuration?.coerceAtLeast(0L) ?: 0L

    /** The position now: the load position plus the time played, up to the duration. */
    val approximateStreamPosition: Long
        get() {
            val played = if (playerState == MediaStatus.PLAYER_STATE_PLAYING) SystemClock.elapsedRealtime() - playingSince else 0L
            val now = position + played
            return if (streamDuration > 0) now.coerceAtMost(streamDuration) else now
        }

    fun hasMediaSession(): Boolean = mediaInfo != null

    fun isPlaying(): Boolean = playerState == MediaStatus.PLAYER_STATE_PLAYING

    /** The device takes the media and starts at the requested time, playing when autoplay is asked. */
    fun load(request: MediaLoadRequestData): PendingResult<MediaChannelResult> {
        mediaInfo = request.mediaInfo
        position = request.currentTime.coerceAtLeast(0L)
        idleReason = MediaStatus.IDLE_REASON_NONE
        setState(if (request.autoplay != false) MediaStatus.PLAYER_STATE_PLAYING else MediaStatus.PLAYER_STATE_PAUSED)
        return PendingResults.immediatePendingResult(object : MediaChannelResult {
            override val mediaError: MediaError? = null
            override fun getStatus(): Status = Status.RESULT_SUCCESS
        })
    }

    fun togglePlayback() {
        when (playerState) {
            MediaStatus.PLAYER_STATE_PLAYING -> setState(MediaStatus.PLAYER_STATE_PAUSED)
            MediaStatus.PLAYER_STATE_PAUSED -> setState(MediaStatus.PLAYER_STATE_PLAYING)
        }
    }

    fun registerCallback(callback: Callback) {
        callbacks += callback
    }

    fun unregisterCallback(callback: Callback) {
        callbacks -= callback
    }

    fun addProgressListener(listener: ProgressListener, periodMs: Long): Boolean {
        removeProgressListener(listener)
        val tick = object : Runnable {
            override fun run() {
                reportProgress(listener)
                handler.postDelayed(this, periodMs)
            }
        }
        progressListeners[listener] = tick
        handler.postDelayed(tick, periodMs)
        return true
    }

    fun removeProgressListener(listener: ProgressListener) {
        progressListeners.remove(listener)?.let { handler.removeCallbacks(it) }
    }

    /** The session ended: the device stops and forgets the media. */
    internal fun stop() {
        progressListeners.values.forEach { handler.removeCallbacks(it) }
        progressListeners.clear()
        mediaInfo = null
        setState(MediaStatus.PLAYER_STATE_IDLE)
    }

    private fun reportProgress(listener: ProgressListener) {
        if (mediaInfo == null) return
        val now = approximateStreamPosition
        // At the end of the stream the device finishes: idle, reason finished.
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING && streamDuration > 0 && now >= streamDuration) {
            idleReason = MediaStatus.IDLE_REASON_FINISHED
            setState(MediaStatus.PLAYER_STATE_IDLE)
        }
        listener.onProgressUpdated(now, streamDuration)
    }

    private fun setState(state: Int) {
        position = approximateStreamPosition
        playingSince = SystemClock.elapsedRealtime()
        playerState = state
        callbacks.toList().forEach { it.onStatusUpdated() }
    }
}
