package tv.accedo.vdk.chromecast

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.CastStatusCodes
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Sets [delegate]'s castContext once CastContext.getSharedInstance completes, and lets the delegate
 * follow the lifecycle of [context] (an activity) from then on, so its listeners are attached while it
 * is resumed; a failure is logged.
 */
class CastContextCompleteListener(private val delegate: CastDelegate, private val context: Context) :
    OnCompleteListener<CastContext> {
    override fun onComplete(task: Task<CastContext>) {
        if (task.isSuccessful) {
            delegate.castContext = task.result
            (context as? LifecycleOwner)?.lifecycle?.addObserver(delegate)
        } else {
            Timber.w(task.exception, "CastContext unavailable for %s", context.packageName)
        }
    }
}

/** Loads [request] on the receiver and suspends until the receiver answers. */
suspend fun RemoteMediaClient.awaitLoad(request: MediaLoadRequestData): RemoteMediaClient.MediaChannelResult =
    suspendCancellableCoroutine { continuation ->
        load(request).setResultCallback { continuation.resume(it) }
    }

/** Names of the cast status codes sessions end and fail with. */
object StatusReasons {
    fun describe(code: Int): String = "${CastStatusCodes.getStatusCodeString(code)} ($code)"
}
