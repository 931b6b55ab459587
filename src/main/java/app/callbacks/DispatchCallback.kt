/*
 * Bundles single-method callback interfaces from the player, analytics, Sentry, Firebase task and
 * transport libraries into one class whose instances carry a receiver and an argument fixed at
 * construction. When a library calls an override, the code casts those two values to the types its
 * target expects and passes them, with any value the library supplies, to a static helper.
 * dispatchType picks the branch only in accept(ITransaction), processEvent and invoke; the other
 * overrides ignore it. A receiver or argument of the wrong type for the branch makes a cast throw
 * at call time.
 */
package app.callbacks

import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.brightcove.player.model.Video
import com.brightcove.player.network.DownloadManager
import com.brightcove.player.offline.MediaDownloadable
import com.brightcove.player.playback.MediaPlayerPlayback
import com.brightcove.player.store.DownloadRequestSet
import com.brightcove.player.view.BaseVideoView
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.TracksInfo
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FcmBroadcastProcessor

import io.sentry.ITransaction
import io.sentry.PropagationContext
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.SentryOptions
import io.sentry.android.core.internal.gestures.SentryGestureListener
import io.sentry.android.navigation.SentryNavigationListener
import io.sentry.util.TracingUtils

import android.content.Context
import android.content.Intent

import jk.q_2 as PlayerController
import s6.g_2 as AdsManager

// Shared callback: dispatchType selects which call each method makes with the two captured values.
class DispatchCallback(val dispatchType : Int , val receiver : Any? , val argument : Any?) :
    o4.a0_2.b_2,
    EventListener,
    rb.b_2,
    j7.a0_2.a_2,
    SynchronizationGuard.CriticalSection<Any?>,
    ListenerSet.Event<Any>,
    Continuation<Any, Any>,
    Scope.IWithTransaction, ScopeCallback,
    Scope.IWithPropagationContext {
    /**
     * Type 16 passes the transaction first and the gesture listener last; any other value goes to
     * the navigation branch, which puts the receiver first.
     */
    override fun accept(transaction: ITransaction?) {
        when (dispatchType){
            16-> SentryGestureListener.b(transaction,argument as Scope,receiver as SentryGestureListener as SentryGestureListener?)
            else-> SentryNavigationListener.c(receiver as SentryNavigationListener?,argument as Scope,transaction)
        }
    }
    /**
     * Type 1 ignores the incoming event and emits the type and properties of the event captured as
     * argument; every value other than 1 or 3 also ignores it and only passes the captured view to
     * initControllerUI.
     */
    override fun processEvent(event: Event?) {
        when (dispatchType){
            // `this$0` is the outer instance that owns the event emitter
            1->AdsManager.d((receiver as AdsManager.f_2).`this$0`).emit(
                (argument as Event).type,
                (argument as Event).properties
            )
            // The !! makes a null captured video throw before the call; the incoming event is
            // passed through unchanged.
            3->MediaPlayerPlayback.i(receiver as MediaPlayerPlayback?, (argument as Video?)!!,event)
            else->(receiver as PlayerController).initControllerUI(argument as BaseVideoView)
        }
    }
    override fun execute(): Any? {
        return (Uploader.b(receiver as Uploader, argument as TransportContext))
    }
    /**
     * Each call receives one listener, while receiver holds the event time and argument the
     * payload. Types 6 to 13 each expect their own payload type and any other value falls to the
     * list branch, so type 9 needs a VideoSize argument and type 20 a List.
     */
    override fun invoke(listener: Any) {
        when (dispatchType){
            // A null DeviceInfo throws here before the helper runs, unlike the nullable casts in
            // the other branches.
            6-> DefaultAnalyticsCollector.n(receiver as AnalyticsListener.EventTime?,(argument as DeviceInfo?)!!,listener as AnalyticsListener?)
            7-> DefaultAnalyticsCollector.m0(receiver as AnalyticsListener.EventTime?, argument as String?,listener as AnalyticsListener?)
            8-> DefaultAnalyticsCollector.A(receiver as AnalyticsListener.EventTime?, argument as TracksInfo?,listener as AnalyticsListener?)
            9-> DefaultAnalyticsCollector.h(receiver as AnalyticsListener.EventTime?, argument as VideoSize?,listener as AnalyticsListener?)
            10-> DefaultAnalyticsCollector.N(receiver as AnalyticsListener.EventTime?, argument as AudioAttributes?,listener as AnalyticsListener?)
            11-> DefaultAnalyticsCollector.j(receiver as AnalyticsListener.EventTime?, argument as MediaLoadData?,listener as AnalyticsListener?)
            12-> DefaultAnalyticsCollector.d0(receiver as AnalyticsListener.EventTime?, argument as DecoderCounters?,listener as AnalyticsListener?)
            13-> DefaultAnalyticsCollector.x(receiver as AnalyticsListener.EventTime?, argument as Player.Commands?,listener as AnalyticsListener?)
            else->DefaultAnalyticsCollector.o(receiver as AnalyticsListener.EventTime?, argument as List<Nothing>?,listener as AnalyticsListener?)
        }
    }
    /**
     * Unlike type 16 in accept, the transaction comes from argument and the scope from the
     * parameter.
     */
    override fun run(scope: Scope) {
        return SentryGestureListener.c(argument as ITransaction,scope,receiver as SentryGestureListener as SentryGestureListener?)
    }
    /**
     * The helper's return value becomes the result of the continued Task.
     */
    override fun then(task: Task<Any>): Any? {
        return (FcmBroadcastProcessor.c(receiver as Context?, argument as Intent?,task))
    }
    override fun accept(context: PropagationContext) {
        TracingUtils.c(receiver as SentryOptions,argument as Scope,context)
    }
    /**
     * Needs argument to be an array of download requests and the parameter a DownloadRequestSet,
     * or a cast fails.
     */
    override fun accept(requestSet: Any) {
        MediaDownloadable.a(receiver as MediaDownloadable, argument as Array<DownloadManager.Request>,requestSet as DownloadRequestSet)
    }
}
