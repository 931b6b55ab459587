/*
 * Tracks a Google Cast session and turns its callbacks into one observable CastState that the UI
 * can collect. The Cast context is requested once at construction, and the lifecycle callbacks
 * attach or detach a single CastSessionListener. That listener receives session, cast-state,
 * status and progress events, and it follows whichever RemoteMediaClient belongs to the current
 * session. Each event rewrites only its own part of mediaState through copy, so connection,
 * session, media info and progress are updated independently. loadRemoteMedia uses the same
 * session manager to send a load request and reports the outcome as Success or Failure.
 */
package tv.accedo.vdk.chromecast

import android.content.Context
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import io.sentry.android.core.SentryLogcatAdapter
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import com.google.android.gms.cast.framework.CastState as FrameworkCastState

class CastDelegate
(
    context: Context
) : DefaultLifecycleObserver {

    // Stays null until something outside the shown code assigns it. Until then, every call here
    // that reaches it through ?. does nothing, and loadRemoteMedia returns Failure.
    var castContext: CastContext? = null
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    val castListener: CastSessionListener

    // The single source of truth for the state; the listener callbacks change it only through
    // update with copy.
    private val mediaState = MutableStateFlow(CastState.DEFAULT)

    val mediaStateFlow: StateFlow<CastState> = mediaState.asStateFlow()

    // Loads media on the current Cast session and returns Failure if there is no session or the
    // session has no remote media client.
    suspend fun loadRemoteMedia(media: MediaInfo, startTime: Long, autoplay: Boolean): LoadMediaResult {
        val currentActiveSession: CastSession? = castContext?.sessionManager?.currentCastSession

        if (null == currentActiveSession || null == currentActiveSession.remoteMediaClient) {
            return LoadMediaResult.Failure
        }

        val remoteMediaClient = currentActiveSession.remoteMediaClient!!
        val requestData = MediaLoadRequestData.Builder().apply {
            setMediaInfo(media)
            setCurrentTime(startTime)
            setAutoplay(autoplay)
        }.build()
        val result = remoteMediaClient.awaitLoad(requestData)
        // Success needs three things after the load result: the session is still connected or
        // connecting, the client has a media session, and the result carries no media error. Any
        // other case is Failure.
        return if ((currentActiveSession.isConnected || currentActiveSession.isConnecting)
            && currentActiveSession.remoteMediaClient!!.hasMediaSession()
            && result.mediaError == null
        ) {
            LoadMediaResult.Success
        } else {
            LoadMediaResult.Failure
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        Log.d("VDKCastSession", "ON PAUSE")
        // Detaches every registration that onResume made: the cast state listener, the session
        // listener, and the client callback and progress listener.
        castContext?.removeCastStateListener(castListener)
        castContext?.sessionManager?.apply {
            removeSessionManagerListener(castListener, CastSession::class.java)

            currentCastSession?.remoteMediaClient?.apply {
                removeProgressListener(castListener)
                unregisterCallback(castListener)
            }
        }
        // Clearing the stored client matters here. Otherwise the equality check in
        // setRemoteMediaClient would return early on the next onResume with the same client, and
        // the callbacks removed above would never be registered again.
        castListener.setRemoteMediaClient(null)
    }

    override fun onResume(owner: LifecycleOwner) {
        Log.d("VDKCastSession", "ON RESUME")
        castContext?.addCastStateListener(castListener)
        castContext?.sessionManager?.apply {
            // The listener is removed before it is added, so repeated resumes never register it
            // twice.
            removeSessionManagerListener(castListener, CastSession::class.java)
            addSessionManagerListener(castListener, CastSession::class.java)

            val remoteMediaClient = currentCastSession?.remoteMediaClient
            castListener.setRemoteMediaClient(remoteMediaClient)
        }

        castContext?.apply {
            // Pushes the current cast state right away, so the connection state is correct even if
            // no change event follows the resume.
            castListener.onCastStateChanged(castState)
        }
    }

    inner class CastSessionListener : RemoteMediaClient.Callback(), CastStateListener,
        SessionManagerListener<CastSession>, RemoteMediaClient.ProgressListener {

        private var remoteMediaClient: RemoteMediaClient? = null

        /**
         * Switches listening to a new client. It unregisters from the old client before
         * registering with the new one, and passing null just detaches. Passing the client already
         * held does nothing.
         */
        fun setRemoteMediaClient(client: RemoteMediaClient?) {
            if (remoteMediaClient == client) {
                return
            }
            remoteMediaClient?.apply {
                unregisterCallback(this@CastSessionListener)
                removeProgressListener(this@CastSessionListener)
            }
            remoteMediaClient = client
            client?.also {
                Log.d("VDKCastSession", "setRemoteMediaClient not null")
                it.registerCallback(this@CastSessionListener)
                // Progress callbacks are requested every 1000 ms.
                it.addProgressListener(this@CastSessionListener, 1000L)

                // Reads the client's current status immediately instead of waiting for the first
                // onStatusUpdated.
                updateMediaState()
            }
        }

        @VisibleForTesting
        fun updateMediaState() {
            remoteMediaClient?.also {
                val playerState = when(it.mediaStatus?.playerState) {
                    MediaStatus.PLAYER_STATE_PLAYING -> PlayerState.PLAYING
                    MediaStatus.PLAYER_STATE_BUFFERING -> PlayerState.BUFFERING
                    MediaStatus.PLAYER_STATE_IDLE -> {
                        when(it.mediaStatus?.idleReason) {
                            // An idle player whose reason is FINISHED is reported as UNKNOWN, not
                            // IDLE. For example, playback that has ended shows UNKNOWN, while an
                            // idle player with any other reason shows IDLE.
                            MediaStatus.IDLE_REASON_FINISHED -> PlayerState.UNKNOWN
                            else -> PlayerState.IDLE
                        }
                    }
                    MediaStatus.PLAYER_STATE_LOADING -> PlayerState.LOADING
                    MediaStatus.PLAYER_STATE_PAUSED -> PlayerState.PAUSED
                    else -> PlayerState.UNKNOWN
                }
                // region Load MediaInfo
                var extractedMediaInfo = MediaInfoState.EMPTY

                // Media info is extracted only when both mediaInfo and its metadata exist;
                // otherwise the state gets MediaInfoState.EMPTY.
                it.mediaInfo?.let { mediaInfo ->
                    mediaInfo.metadata?.let { metaData ->
                        val mediaType = when(metaData.mediaType) {
                            // Movie maps to 2, TV show to 3, music track to 4, and any other
                            // metadata type to 1.
                            MediaMetadata.MEDIA_TYPE_MOVIE -> 2
                            MediaMetadata.MEDIA_TYPE_TV_SHOW -> 3
                            MediaMetadata.MEDIA_TYPE_MUSIC_TRACK -> 4
                            else -> 1
                        }
                        extractedMediaInfo = MediaInfoState(
                            contentId = it.mediaInfo?.contentId ?: "",
                            mediaType = mediaType,
                            title = metaData.getString(MediaMetadata.KEY_TITLE) ?: "",
                            subtitle = metaData.getString(MediaMetadata.KEY_SUBTITLE)
                                ?: "",
                            image = when {
                                // Only the first image URL is kept, and an empty string is used
                                // when there are no images.
                                metaData.images.isNotEmpty() -> metaData.images.first().url.toString()
                                else -> ""
                            },
                        )
                    }
                }
                // endregion

                Log.d("VDKCastSession", "updateMediaState mediaStatus: ${it.mediaStatus?.toJson()}")

                // Replaces the media info, player state, ad flag and live flag, but keeps
                // progressMs and durationMs from the last progress update.
                mediaState.update { currentState ->
                    currentState.copy(
                        playbackInfo = currentState.playbackInfo.copy(
                            mediaInfo = extractedMediaInfo,
                            playerState = playerState,
                            isPlayingAd = it.isPlayingAd,
                            isLiveStream = it.isLiveStream,
                        )
                    )
                }
            }
        }

        override fun onCastStateChanged(state: Int) {
            Log.d("VDKCastSession", "onCastStateChanged ${state}")

            val connectionState = when(state) {
                // Framework cast-state ints map one-to-one to ConnectionState, and any value not
                // listed becomes UNKNOWN.
                FrameworkCastState.NO_DEVICES_AVAILABLE -> ConnectionState.NO_DEVICE_AVAILABLE
                FrameworkCastState.NOT_CONNECTED -> ConnectionState.NOT_CONNECTED
                FrameworkCastState.CONNECTING -> ConnectionState.CONNECTING
                FrameworkCastState.CONNECTED -> ConnectionState.CONNECTED
                else -> ConnectionState.UNKNOWN
            }

            mediaState.update { currentState ->
                currentState.copy(
                    connectionState = connectionState
                )
            }
        }


        /**
         * Updates only progress and duration, leaving player state and media info as the last
         * status update set them.
         */
        override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
            Log.d("VDKCastSession", "onProgressUpdated progressMs: ${progressMs} durationMs: ${durationMs}")
            mediaState.update { currentState ->
                currentState.copy(
                    playbackInfo = currentState.playbackInfo.copy(
                        progressMs = progressMs,
                        durationMs = durationMs
                    )
                )
            }
        }

        override fun onSessionEnded(session: CastSession, error: Int) {
            Log.d("VDKCastSession", "onSessionEnded. Reason: ${StatusReasons.describe(error)}")
            // Clears the session from the state and then detaches from its client.
            mediaState.update { currentState ->
                currentState.copy(
                    session = null
                )
            }

            setRemoteMediaClient(null)
        }

        override fun onSessionEnding(session: CastSession) {
            Log.d("VDKCastSession", "onSessionEnding")
        }

        override fun onSessionResumeFailed(session: CastSession, error: Int) {
            Log.d("VDKCastSession", "onSessionResumeFailed. Reason: ${StatusReasons.describe(error)}")
        }

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            Log.d("VDKCastSession", "onSessionResumed. wasSuspended ${wasSuspended}")
            mediaState.update { currentState ->
                currentState.copy(
                    session = session
                )
            }
            // A resumed session is handled the same way as a new one: the session is stored and
            // its client is attached.
            setRemoteMediaClient(session.remoteMediaClient)
        }

        override fun onSessionResuming(session: CastSession, sessionId: String) {
            Log.d("VDKCastSession", "onSessionResuming")
        }

        override fun onSessionStartFailed(session: CastSession, error: Int) {
            Log.d("VDKCastSession", "onSessionStartFailed. Reason: ${StatusReasons.describe(error)}")
        }

        override fun onSessionStarted(session: CastSession, sessionId: String) {
            Log.d("VDKCastSession", "onSessionStarted. Session Id: ${sessionId}")

            mediaState.update { currentState ->
                currentState.copy(
                    session = session
                )
            }

            setRemoteMediaClient(session.remoteMediaClient)
        }

        override fun onSessionStarting(session: CastSession) {
            Log.d("VDKCastSession", "onSessionStarting")
        }

        override fun onSessionSuspended(session: CastSession, reason: Int) {
            Log.d("VDKCastSession", "onSessionSuspended. Reason: ${StatusReasons.describe(reason)}")
            // Unlike onSessionEnded, suspension detaches the client but keeps the session in the
            // state.
            setRemoteMediaClient(null)
        }


        override fun onStatusUpdated() {
            Log.d("VDKCastSession", "onStatusUpdated")
            // Each status change on the attached client refreshes the player state and media info.
            updateMediaState()
        }

    }

    init {
        // Cast is set up only when Google Play Services is available. If it is not, a warning is
        // logged and castContext stays null, so the rest of the class does nothing.
        if (GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
        ) {
            // Asks for the shared Cast context on the single-thread executor; the completion
            // listener receives this delegate and the context.
            CastContext.getSharedInstance(context, executor)
                .addOnCompleteListener(CastContextCompleteListener(this, context))
        } else {
            SentryLogcatAdapter.w(
                "CastDelegate",
                "Google Play Services are not available on the device. Cannot start Cast service."
            )
        }

        castListener = CastSessionListener()
    }
}
