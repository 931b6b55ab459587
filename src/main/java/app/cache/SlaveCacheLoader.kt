/*
 * Implements many callback interfaces in one class. Where an interface has several behaviours, the
 * constructor's kind number picks the branch, and target is cast to whatever that branch expects.
 * The largest path reads a binary weight file into named float tables and renames their keys
 * through WeightModel's aliases. It then builds a WeightModel and, for each registry entry, either
 * downloads its rule file or hands the cached one to a FileResultHandler. Most other overrides
 * pass target and the incoming argument to a static method of the matching library class. Every
 * override reads target, and only execute, processEvent and run read kind; a target of the wrong
 * type fails with ClassCastException at the cast.
 */
package app.cache

import android.view.Display
import android.view.View
import androidx.datastore.preferences.protobuf.h1_2
import app.accessibility.ViewActionCommand
import app.common.CompletionCallback
import app.download.RuleDownloader
import app.handlers.FileResultHandler
import app.model.CacheDirectory
import app.model.FloatTable
import app.model.ModelRegistry
import app.model.WeightModel
import app.player.VideoPlayerController
import app.report.ReportEvent
import app.safety.CrashShield
import com.brightcove.player.captioning.tasks.LoadCaptionsTask
import com.brightcove.player.controller.BrightcoveAudioTracksController
import com.brightcove.player.controller.BrightcoveClosedCaptioningController
import com.brightcove.player.controller.FullScreenController
import com.brightcove.player.controller.VideoPlaybackController
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.brightcove.player.event.RegisteringEventEmitter
import com.brightcove.player.playback.MediaPlayerPlayback
import com.brightcove.player.view.BrightcovePlayer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import io.sentry.PropagationContext
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.SentryLevel
import io.sentry.android.fragment.SentryFragmentLifecycleCallbacks
import io.sentry.android.navigation.SentryNavigationListener
import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.util.TracingUtils
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.HashMap
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException

/**
 * Shared callback: [kind] selects which behaviour runs, [target] is the captured object it works on.
 */
class SlaveCacheLoader(@JvmField val target: Any, @JvmField val kind: Int) :
    DoubleOperator,
    CompletionCallback,
    LoadCaptionsTask.ResponseStreamListener,
    EventListener,
    RuleDownloader.Callback,
    SynchronizationGuard.CriticalSection<Any?>,
    VideoFrameReleaseHelper.DisplayHelper.Listener,
    ViewActionCommand,
    Deferred.DeferredHandler<CrashlyticsNativeComponent>,
    ScopeCallback,
    Scope.IWithPropagationContext,
    DrmSessionManagerProvider {

    /**
     * Expects target to be a list of ModelRegistry.Entry. Parses the file and maps each key
     * through the aliases, so tables {a, b} with aliases {a→x} become {x, b}. If two keys map to
     * the same name, the one the HashMap yields later wins. If parsing fails, a key maps to null
     * or the model constructor throws, no entry is processed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun loadTable(file: File) {
        val slaves = target as List<ModelRegistry.Entry>
        val weights = loadFloatTable(file)
        var renamed: HashMap<String, FloatTable>? = null
        if (weights != null) {
            // Keys are kept unchanged when CrashShield has disabled WeightModel or reading
            // keyAliases throws; that throwable is reported to CrashShield.
            val aliases: Map<String, String>? = if (!CrashShield.isDisabled(WeightModel::class.java)) {
                try {
                    WeightModel.keyAliases
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(WeightModel::class.java, e)
                    null
                }
            } else {
                null
            }
            val result = HashMap<String, FloatTable>()
            var complete = true
            for (entry in weights.entries) {
                val key = if (aliases != null && aliases.containsKey(entry.key)) aliases[entry.key] else entry.key
                // An alias without a value discards the whole table
                if (key == null) {
                    complete = false
                    break
                }
                result[key] = entry.value
            }
            // Only a fully mapped table is used; otherwise renamed stays null and the entry loop
            // below never runs.
            if (complete) {
                renamed = result
            }
        }
        val model: WeightModel? = if (renamed != null) {
            try {
                // A constructor exception is swallowed and leaves model null, which quietly ends
                // the load.
                WeightModel(renamed)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (model != null) {
            for (entry in slaves) {
                val fileName = androidx.recyclerview.widget.b_2.c(
                    StringBuilder().append(entry.name).append('_'), entry.version, "_rule"
                )
                // Every entry's handler shares the same model instance.
                val handler = FileResultHandler(2, entry, model)
                val ruleFile = File(CacheDirectory.getDirectory(), fileName)
                val assetUri = entry.assetUri
                // A rule file that is absent, for an entry with an asset URI, is downloaded with
                // the handler passed to the downloader. An existing file, or an entry without
                // assetUri, goes straight to the handler even if the file does not exist.
                if (assetUri != null && !ruleFile.exists()) {
                    RuleDownloader(assetUri, ruleFile, handler).execute()
                    continue
                }
                handler.loadTable(ruleFile)
            }
        }
    }

    /**
     * Returns header key to FloatTable, or null when CacheDirectory is disabled, the data is
     * shorter than its declared sections, or anything throws. Example: header {"a":[2,3],"b":[4]}
     * of 22 bytes puts a at byte 26 with 6 floats (24 bytes) and b at byte 50 with 4 floats, so
     * the file needs 66 bytes.
     */
    private fun loadFloatTable(file: File): HashMap<String, FloatTable>? {
        if (CrashShield.isDisabled(CacheDirectory::class.java)) {
            return null
        }
        try {
            val stream: InputStream = SentryFileInputStream.Factory.create(FileInputStream(file), file)
            // The whole file is read into one array sized by available(); readFully throws if
            // fewer bytes arrive, and that ends in the catch.
            val available = stream.available()
            val dataInputStream = DataInputStream(stream)
            val data = ByteArray(available)
            dataInputStream.readFully(data)
            dataInputStream.close()
            // Layout: 4-byte little-endian header length, JSON header of shapes, then little-endian floats
            if (available < 4) {
                return null
            }
            val wrap = ByteBuffer.wrap(data, 0, 4)
            wrap.order(ByteOrder.LITTLE_ENDIAN)
            val headerLength = wrap.int
            var offset = headerLength + 4
            if (available < offset) {
                return null
            }
            // A negative header length passes the check above, but makes this String constructor
            // throw, which also yields null.
            val header = JSONObject(String(data, 4, headerLength, Charsets.UTF_8))
            val names = header.names()
            // An empty header makes names() return null, so the non-null assertion throws and the
            // result is null rather than an empty map.
            val length = names!!.length()
            val keys = arrayOfNulls<String>(length)
            for (i in 0 until length) {
                keys[i] = names.getString(i)
            }
            // Sorting fixes the order in which float blocks are consumed, so the data must be laid
            // out by sorted key, not by header order.
            if (length > 1) {
                Arrays.sort(keys)
            }
            val hashMap = HashMap<String, FloatTable>()
            for (key in keys) {
                if (key == null) {
                    continue
                }
                val shapeArray = header.getJSONArray(key)
                val shape = IntArray(shapeArray.length())
                // count is the product of the dimensions; an empty shape array gives one float.
                var count = 1
                for (i in shape.indices) {
                    shape[i] = shapeArray.getInt(i)
                    count *= shape[i]
                }
                val byteCount = count * 4
                // A block running past the end rejects the whole file, not just that key.
                if (offset + byteCount > available) {
                    return null
                }
                val values = ByteBuffer.wrap(data, offset, byteCount)
                values.order(ByteOrder.LITTLE_ENDIAN)
                val table = FloatTable(shape)
                // Copies count floats into table.data, which must hold at least count entries or
                // get throws.
                values.asFloatBuffer().get(table.data, 0, count)
                hashMap[key] = table
                offset += byteCount
            }
            return hashMap
        } catch (e: Exception) {
        } catch (e: Throwable) {
            // Only throwables that are not Exceptions reach CrashShield; exceptions such as
            // malformed JSON or a short read are dropped by the empty catch above and still end in
            // null.
            CrashShield.handleThrowable(CacheDirectory::class.java, e)
        }
        return null
    }

    /**
     * Hands the propagation context to TracingUtils along with the Scope held in target.
     */
    override fun accept(context: PropagationContext) {
        TracingUtils.a(context, target as Scope)
    }

    /**
     * Applies the function of the BoundedCurve in target, then passes that result with the curve's
     * min and max to h1_2.q.
     */
    override fun transform(d: Double): Double {
        val curve = target as BoundedCurve
        return h1_2.q(curve.function.transform(d), curve.min, curve.max)
    }

    /**
     * Kind 12 loads client metrics, and kind 13 cleans up the event store. Any other kind passes
     * target to Uploader.i. The chosen call's result becomes the critical section's value.
     */
    override fun execute(): Any? {
        return when (kind) {
            12 -> (target as ClientHealthMetricsStore).loadClientMetrics()
            13 -> (target as EventStore).cleanUp()
            else -> Uploader.i(target as Uploader)
        }
    }

    /**
     * Every media item gets the same DefaultDrmSessionManager from target; the item itself is
     * never read.
     */
    override fun get(item: MediaItem): DrmSessionManager {
        val drmSessionManager = target as DefaultDrmSessionManager
        return drmSessionManager
    }

    /**
     * Forwards the provider to the deferred proxy held in target.
     */
    override fun handle(provider: Provider<CrashlyticsNativeComponent>) {
        CrashlyticsNativeComponentDeferredProxy.a(target as CrashlyticsNativeComponentDeferredProxy, provider)
    }

    /**
     * Forwards the new display, possibly null, to the VideoFrameReleaseHelper in target.
     */
    override fun onDefaultDisplayChanged(display: Display?) {
        VideoFrameReleaseHelper.a(target as VideoFrameReleaseHelper, display)
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun onStreamReady(stream: InputStream) {
        // Parse failures from the captions task propagate to the caller as IOException or
        // XmlPullParserException.
        LoadCaptionsTask.b(target as LoadCaptionsTask, stream)
    }

    override fun perform(view: View, arguments: ViewActionCommand.Arguments?): Boolean {
        // The boolean from BottomSheetDragHandleView.c becomes the action's result.
        return BottomSheetDragHandleView.c(target as BottomSheetDragHandleView, view, arguments)
    }

    @Suppress("UNCHECKED_CAST")
    override fun processEvent(event: Event) {
        when (kind) {
            4 -> BrightcoveAudioTracksController.d(target as BrightcoveAudioTracksController, event)
            5 -> BrightcoveClosedCaptioningController.d(target as BrightcoveClosedCaptioningController, event)
            6 -> FullScreenController.a(target as FullScreenController, event)
            7 -> VideoPlaybackController.a(target as VideoPlaybackController, event)
            8 -> RegisteringEventEmitter.a(target as RegisteringEventEmitter, event)
            9 -> MediaPlayerPlayback.a(target as MediaPlayerPlayback, event)
            10 -> BrightcovePlayer.a(target as BrightcovePlayer, event)
            18 -> {
                val controller = target as VideoPlayerController
                // Only error events reach the controller, and those whose errorMessage contains
                // onLoadError, case-sensitive, are skipped. A missing errorMessage becomes the
                // text "null" and is passed on.
                if ("error" == event.type &&
                    !event.properties["errorMessage"].toString().contains("onLoadError", false)
                ) {
                    controller.onPlayerError(event)
                }
            }
            else -> {
                // The cast checks only that target is a one-argument function; its parameter type
                // is not checked until the call.
                val block = target as (Event) -> Unit
                block(event)
            }
        }
    }

    /**
     * Kinds 19 and 20 forward the scope to the Sentry listener in target. Kind 22 copies report
     * parameters onto it, and any other kind sets target as its level.
     */
    override fun run(scope: Scope) {
        when (kind) {
            19 -> SentryFragmentLifecycleCallbacks.a(target as kotlin.jvm.internal.b0_2, scope)
            20 -> SentryNavigationListener.d(target as SentryNavigationListener, scope)
            22 -> {
                val reportEvent = target as ReportEvent
                val params = reportEvent.params
                // Missing params or keys fall back to a tag named tag with an empty value; the
                // extra falls back the same way, and this kind always sets level ERROR.
                val tagName = params?.get("tag_name") ?: "tag"
                val tagValue = params?.get("tag_value") ?: ""
                scope.setTag(tagName, tagValue)
                val extraName = params?.get("extra_name") ?: "extra"
                val extraValue = params?.get("extra_value") ?: ""
                scope.setExtra(extraName, extraValue)
                scope.setLevel(SentryLevel.ERROR)
            }
            else -> {
                // target must be a SentryLevel here, since every unlisted kind lands in this
                // branch.
                val level = target as SentryLevel
                scope.setLevel(level)
            }
        }
    }
}
