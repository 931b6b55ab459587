/*
 * Runs one deferred call chosen by an integer kind, keeping its three arguments as untyped fields
 * until run() casts them to the types that branch expects. Each branch casts first and then
 * forwards the values, so a kind paired with arguments of the wrong types fails with
 * ClassCastException. Kind 2 is the only branch with its own logic: it records an install ping in
 * shared preferences, with CrashGuard checks and catches around it. The other branches hand their
 * values to login handlers, media event dispatchers or a messaging service.
 */
package androidx.room

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.brightcove.player.event.EventEmitterImpl
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.EnhancedIntentService

import crashguard.CrashGuard
import ondevice.OnDeviceProcessing
import ondevice.RemoteEventSender
import sdk.SdkException
import sdk.ServiceException

/**
 * Runs one of several deferred calls, selected by [kind], on the given arguments.
 */
class DispatchRunnable(val first: Any?,
        val kind: Int,
        val second: Any?,
        val third: Any?
) : Runnable
{
    // Every branch works only by side effects; a failed cast or an uncaught exception escapes
    // run() to whatever thread is running it.
    override fun run() {
        when(kind) {
            0 -> {
                androidx.activity.f_2.b(first)
                // The bare casts and toList() are kept only for their checks, so a wrong type
                // fails before the throw below.
                second as String
                val bindArgs = third as Array<*>
                bindArgs.toList()
                // There is no receiver for the query here, so this dispatch always fails.
                throw NullPointerException()
            }
            1 -> {
                    @Suppress("UNCHECKED_CAST")
                    EventEmitterImpl.a(first as EventEmitterImpl, second as String, third as Map<String, Any>)
            }
            2 -> {
                // In this branch the three fields are the context, the preferences file name and
                // the application id.
                val context = first as Context
                val preferencesName = second as String
                val applicationId = third as String
                // If CrashGuard reports OnDeviceProcessing as crashing, the whole ping is skipped;
                // otherwise any Throwable goes to CrashGuard under that class instead of leaving
                // run().
                if (!CrashGuard.isCrashing(OnDeviceProcessing::class.java)) {
                    try {
                        // Mode 0 is Context.MODE_PRIVATE.
                        val sharedPreferences = context.getSharedPreferences(preferencesName, 0)
                        // For application id "123" the key is "pingForOnDevice123", so each id
                        // keeps its own stored time.
                        val pingKey = "pingForOnDevice$applicationId"
                        // Report the install only once per application id.
                        if (sharedPreferences.getLong(pingKey, 0L) == 0L) {
                            // The send has its own guard and try, so a failed send is reported
                            // under RemoteEventSender and the time below is still written.
                            if (!CrashGuard.isCrashing(RemoteEventSender::class.java)) {
                                try {
                                    RemoteEventSender.sendEvents(
                                        RemoteEventSender.EventType.MOBILE_APP_INSTALL,
                                        applicationId,
                                        emptyList()
                                    )
                                } catch (ex: Throwable) {
                                    CrashGuard.handleThrowable(RemoteEventSender::class.java, ex)
                                }
                            }
                            val editor = sharedPreferences.edit()
                            // The stored time is nonzero, so the zero check fails on later runs
                            // and no second event is sent; apply() writes in the background.
                            editor.putLong(pingKey, System.currentTimeMillis())
                            editor.apply()
                        }
                    } catch (ex: Throwable) {
                        CrashGuard.handleThrowable(OnDeviceProcessing::class.java, ex)
                    }
                }
            }
            3 -> {
                first as CustomTabLoginMethodHandler
                second as LoginClient.Request
                val extras = third as Bundle
                // If j throws SdkException, o is called with null extras and the exception instead
                // of the extras.
                try {
                    first.j(extras, second)
                    first.o(second, extras, null)
                } catch (ex: SdkException) {
                    first.o(second, null, ex)
                }
            }
            4 -> {
                first as NativeAppLoginMethodHandler
                val request = second as LoginClient.Request
                val extras = third as Bundle
                try {
                    first.j(extras, request)
                    first.p(extras, request)
                } catch (ex: ServiceException) {
                    val error = ex.requestError
                    first.o(
                        request, error.e, error.a(),
                        error.c.toString()
                    )
                } catch (ex: SdkException) {
                    // Only the exception's message is passed; the first and last arguments are
                    // null.
                    first.o(request, null, ex.message, null)
                }
            }
            5 -> {
                MediaSourceEventListener.EventDispatcher.d(first as MediaSourceEventListener.EventDispatcher,
                        second as MediaSourceEventListener,
                        third as MediaLoadData
                )
            }
            6 -> {
                VideoRendererEventListener.EventDispatcher.i(first as VideoRendererEventListener.EventDispatcher,
                        second as Format,
                        third as DecoderReuseEvaluation
                )
            }
            else -> {
                // Any kind other than 0 to 6, negatives included, reaches this branch.
                @Suppress("UNCHECKED_CAST")
                EnhancedIntentService.b(first as EnhancedIntentService, second as Intent, third as TaskCompletionSource<Void>)
            }
        }
    }
}
