// Stand-in for the Google Cast framework's sessions (com.google.android.gms:play-services-cast-framework),
// see CastContext.kt. Only the members the app calls; a session is one on the local cast device.
package com.google.android.gms.cast.framework

import android.content.Context
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/** Starts and ends the cast session when the device's route is selected and unselected, and tells its listeners. */
class SessionManager internal constructor(private val context: Context, private val castContext: CastContext) {
    private val listeners = mutableListOf<SessionManagerListener<CastSession>>()

    var currentCastSession: CastSession? = null
        private set

    @Suppress("UNCHECKED_CAST")
    fun <T> addSessionManagerListener(listener: SessionManagerListener<T>, sessionClass: Class<T>) {
        listeners += listener as SessionManagerListener<CastSession>
    }

    fun <T> removeSessionManagerListener(listener: SessionManagerListener<T>, sessionClass: Class<T>) {
        listeners.remove<Any>(listener)
    }

    /** Ends the session by unselecting the device's route (stops casting). */
    fun endCurrentSession(stopCasting: Boolean) {
        MediaRouter.getInstance(context).unselect(MediaRouter.UNSELECT_REASON_STOPPED)
    }

    internal fun startSession(routeId: String) {
        val session = CastSession(routeId)
        currentCastSession = session
        listeners.toList().forEach { it.onSessionStarting(session) }
        castContext.notifyCastState()
        session.connected = true
        listeners.toList().forEach { it.onSessionStarted(session, session.sessionId) }
        castContext.notifyCastState()
    }

    internal fun endSession(routeId: String) {
        val session = currentCastSession?.takeIf { it.routeId == routeId } ?: return
        listeners.toList().forEach { it.onSessionEnding(session) }
        session.connected = false
        session.remoteMediaClient.stop()
        currentCastSession = null
        listeners.toList().forEach { it.onSessionEnded(session, 0) }
        castContext.notifyCastState()
    }
}

/** A session on the cast device, with the client of the device's media player. */
class CastSession internal constructor(internal val routeId: String) {
    internal var connected = false
    internal val sessionId = "session-$routeId-${System.identityHashCode(this)}"

    val remoteMediaClient = RemoteMediaClient()

    val isConnected: Boolean get() = connected
    val isConnecting: Boolean get() = false
    val isSuspended: Boolean get() = false
    val isDisconnected: Boolean get() = !connected
}

/** Told of the session's life: starting, started, ending, ended, resuming, resumed, suspended, failures. */
interface SessionManagerListener<T> {
    fun onSessionStarting(session: T)
    fun onSessionStarted(session: T, sessionId: String)
    fun onSessionStartFailed(session: T, error: Int)
    fun onSessionEnding(session: T)
    fun onSessionEnded(session: T, error: Int)
    fun onSessionResuming(session: T, sessionId: String)
    fun onSessionResumed(session: T, wasSuspended: Boolean)
    fun onSessionResumeFailed(session: T, error: Int)
    fun onSessionSuspended(session: T, reason: Int)
}
