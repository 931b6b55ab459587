package tv.accedo.vdk.chromecast

import com.google.android.gms.cast.framework.CastSession

/** Whether a cast device is around and connected. */
enum class ConnectionState { NO_DEVICE_AVAILABLE, NOT_CONNECTED, CONNECTING, CONNECTED, UNKNOWN }

/** The receiver's player state; the mini controller hides for the first two. */
enum class PlayerState { UNKNOWN, IDLE, PLAYING, BUFFERING, LOADING, PAUSED }

/** The outcome of [CastDelegate.loadRemoteMedia]. */
enum class LoadMediaResult { Success, Failure }

/** What the receiver is playing: content id, media type (1 other, 2 movie, 3 show, 4 music), texts, image. */
data class MediaInfoState(
    val contentId: String,
    val mediaType: Int,
    val title: String,
    val subtitle: String,
    val image: String,
) {
    companion object {
        val EMPTY = MediaInfoState("", 1, "", "", "")
    }
}

/** The receiver's playback: media, state, ad/live flags and progress in milliseconds. */
data class PlaybackInfo(
    val mediaInfo: MediaInfoState = MediaInfoState.EMPTY,
    val playerState: PlayerState = PlayerState.UNKNOWN,
    val isPlayingAd: Boolean = false,
    val isLiveStream: Boolean = false,
    val progressMs: Long = 0L,
    val durationMs: Long = 0L,
) {
    val playbackState: PlayerState get() = playerState
}

/** The cast state [CastDelegate.mediaStateFlow] publishes: connection, playback and the current session. */
data class CastState(
    val connectionState: ConnectionState = ConnectionState.UNKNOWN,
    val playbackInfo: PlaybackInfo = PlaybackInfo(),
    val session: CastSession? = null,
) {
    val playerStatus: PlaybackInfo get() = playbackInfo

    companion object {
        val DEFAULT = CastState()
    }
}
