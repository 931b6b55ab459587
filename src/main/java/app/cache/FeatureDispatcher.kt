/*
 * Implements many player, crash-reporting and SDK callback interfaces in one class. The
 * constructor's kind picks which target each callback forwards to, or which startup work it
 * performs. Most callbacks are thin forwards to static helpers. The ones with logic are the signed
 * power-curve transfer, the Sentry capture predicate and onEnabledChanged, which starts SDK
 * features once a flag reports enabled. ModuleInitializer creates FeatureDispatcher(9) for the
 * error-report flag, and that instance runs the default branch of onEnabledChanged, which uploads
 * stored error reports. Callbacks that ignore kind behave the same for every instance.
 */
package app.cache

import app.analytics.Analytics
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.brightcove.player.ads.ExoAdPlayer
import com.brightcove.player.data.Optional
import com.brightcove.player.edge.AbstractOfflineCatalog
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import com.brightcove.player.mediacontroller.TimedThumbnail
import com.brightcove.player.mediacontroller.TimedThumbnailFilter
import com.google.android.datatransport.Transformer
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory
import com.google.android.exoplayer2.source.hls.HlsMediaChunkExtractor
import com.google.android.exoplayer2.source.hls.MediaParserHlsMediaChunkExtractor
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistTracker
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Consumer
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.util.TimestampAdjuster
import com.google.android.exoplayer2.video.ColorInfo
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.platforminfo.LibraryVersionComponent
import deferred.DeferredStartup
import errorreports.ErrorReport
import events.BackgroundTask
import events.EventSetup
import events.SettingsListener
import io.sentry.Hint
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.hints.SubmissionResult
import io.sentry.transport.AsyncHttpTransport
import io.sentry.util.HintUtils
import io.sentry.util.TracingUtils
import ordering.ReportComparator
import platform.FeatureManager
import platform.NameFilter
import platform.SettingsLoader
import platform.SystemInfo
import reactive.Transform
import scheduling.StartupScheduler
import sdk.SdkConfig
import sdk.SdkCore
import sdk.UploadCallback
import shield.CrashShield
import sorting.ListSorter
import tracking.TrackingManager
import java.io.File
import java.io.IOException
import kotlin.math.pow
import kotlin.math.withSign
import org.json.JSONArray

/**
 * Shared implementation of several callback interfaces.
 *
 * @param kind Selects which behaviour each callback performs.
 */
class FeatureDispatcher(val kind: Int) : TransferFunction, BandwidthMeter.EventListener, Transform, TimedThumbnailFilter,
    FeatureManager.Callback, ListenerSet.IterationFinishedEvent<AnalyticsListener>, Consumer<Any>,
    DrmSessionManager.DrmSessionReference, Bundleable.Creator<Bundleable>, HlsExtractorFactory,
    HlsPlaylistTracker.Factory, LibraryVersionComponent.VersionExtractor<Context>, Transformer<Any, Any>,
    HintUtils.SentryConsumer<Any>, ScopeCallback, SentryAndroidOptions.BeforeCaptureCallback, EventListener {

    /**
     * Maps a value through a two-piece curve on its magnitude and restores the sign afterwards, so
     * negative inputs mirror positive ones. ModuleInitializer(0).transfer is its inverse: 0.5 maps
     * to about 0.214 here, and 0.214 maps back to about 0.5 there.
     */
    override fun transfer(d: Double): Double {
        val out = if (d < 0.0) -d else d

        // Magnitudes from 0.04045 up are scaled, offset and raised to 2.4, so 0.5 gives (0.47393 +
        // 0.05213)^2.4 ≈ 0.214. Smaller ones use the linear segment, so 0.02 gives about 0.00155.
        // The two pieces meet at 0.04045, where each gives about 0.00313.
        val linear = when {
            out >= 0.04045 -> (0.9478672985781991 * out + 0.05213270142180095).pow(2.4)
            else -> out * 0.07739938080495357
        }

        // withSign copies the sign of d onto the result, so -0.5 returns about -0.214 and 0.0
        // stays 0.0.
        return linear.withSign(d)
    }

    /**
     * Only kind 19 uses FirebaseCommonRegistrar.c; every other kind uses
     * FirebaseCommonRegistrar.a.
     */
    override fun extract(context: Context): String {
        return when(kind) {
            19 -> FirebaseCommonRegistrar.c(context)
            else -> FirebaseCommonRegistrar.a(context)
        }
    }

    override fun onBandwidthSample(elapsedMs: Int, bytesTransferred: Long, bitrateEstimate: Long) {
        ExoAdPlayer.d(elapsedMs, bytesTransferred, bitrateEstimate)
    }

    /**
     * Records the same analytics event name for every event it receives, regardless of the event's
     * type or of kind.
     */
    override fun processEvent(e: Event) {
        Analytics.instance().track("player_play_button")
    }

    /**
     * Kinds 11 and 12 expect a DRM EventDispatcher and report keys removed or restored; any other
     * kind expects a SubmissionResult. An argument of the wrong type for the kind fails with
     * ClassCastException, and a null argument fails with NullPointerException.
     */
    override fun accept(o: Any?) {
        when(this.kind) {
            11 -> (o as DrmSessionEventListener.EventDispatcher).drmKeysRemoved()
            12 -> (o as DrmSessionEventListener.EventDispatcher).drmKeysRestored()
            else -> AsyncHttpTransport.b(o as SubmissionResult)
        }
    }

    /**
     * Every branch acts only when enabled is true; a false value is ignored and never undoes an
     * earlier start. Feature work runs behind CrashShield: a class that is already shielded is
     * skipped, and any Throwable goes to CrashShield.handle for that class instead of escaping the
     * callback.
     */
    override fun onEnabledChanged(enabled: Boolean) {
        when(this.kind) {
            4 -> {
                if (enabled) {
                    if (!CrashShield.isShielded(EventSetup::class.java)) {
                        try {
                            // The listener is added before load() runs, so it is already in
                            // SettingsLoader.listeners for the whole of that load.
                            val listener = SettingsListener()
                            SettingsLoader.listeners.add(listener)
                            SettingsLoader.load()
                        } catch (e: Throwable) {
                            CrashShield.handle(EventSetup::class.java, e)
                        }
                    }
                }
            }

            5 -> {
                if (enabled) {
                    // Only ever set to true here; disabling the feature leaves the flag as it was.
                    SdkCore.secondaryOptionEnabled = true
                }
            }

            6 -> {
                if (enabled) {
                    if (!CrashShield.isShielded(StartupScheduler::class.java)) {
                        try {
                            // Exceptions from execute stop at the inner catch. Only Errors, which
                            // are not Exceptions, reach the outer Throwable handler and
                            // CrashShield.
                            try {
                                SdkCore.executor().execute(BackgroundTask(2))
                            } catch (e: Exception) {
                                // A rejected task is ignored
                            }
                        } catch (e: Throwable) {
                            CrashShield.handle(StartupScheduler::class.java, e)
                        }
                    }
                }
            }

            7 -> {
                if (enabled) {
                    if (!CrashShield.isShielded(DeferredStartup::class.java)) {
                        try {
                            // The task is built outside the inner try, so a failure in its
                            // constructor reaches CrashShield.handle rather than being dropped.
                            val task = BackgroundTask(6)
                            try {
                                SdkCore.executor().execute(task)
                            } catch (e: Exception) {
                                // A rejected task is ignored
                            }
                        } catch (e: Throwable) {
                            CrashShield.handle(DeferredStartup::class.java, e)
                        }
                    }
                }
            }

            8 -> {
                if (enabled) {
                    if (!CrashShield.isShielded(TrackingManager::class.java)) {
                        try {
                            // The enabled flag is set before start() runs, so it already reads
                            // true while start() executes.
                            TrackingManager.enabled.set(true)
                            TrackingManager.start()
                        } catch (e: Throwable) {
                            CrashShield.handle(TrackingManager::class.java, e)
                        }
                    }
                }
            }

            else -> {
                if (enabled) {
                    // Reports are read only when the SDK is enabled and SystemInfo reports no
                    // restriction; otherwise this branch does nothing.
                    if (SdkConfig.isEnabled() && !SystemInfo.isRestricted()) {
                        val reportDir = androidx.activity.r_2.A()
                        var i = 0
                        // A null result from r_2.A() is treated as an empty folder: no files are
                        // read, and an empty array is still passed to r_2.Q.
                        val files: Array<File> = if (reportDir == null) {
                            emptyArray()
                        } else {
                            reportDir.listFiles(NameFilter(3))
                        }

                        val reports = ArrayList<ErrorReport>()
                        for (file in files) {
                            val report = ErrorReport(file)
                            // A report missing its message or its timestamp is dropped here, so it
                            // never reaches the upload or the callback.
                            if (report.message != null && report.timestamp != null) {
                                reports.add(report)
                            }
                        }

                        // Sorting happens before the cap, so the order from ReportComparator(5)
                        // decides which reports fill the first 1000 slots.
                        ListSorter.sort(reports, ReportComparator(5))

                        // At most 1000 reports are sent
                        val array = JSONArray()
                        // With 1500 valid reports, i stops at 1000 and entries 1000 to 1499 stay
                        // out of the array; with 3 reports, all 3 are added.
                        while (i < reports.size && i < 1000) {
                            array.put(reports[i])
                            i++
                        }

                        // The array goes out under the key error_reports, while UploadCallback
                        // receives the full sorted list, including any reports beyond the first
                        // 1000.
                        androidx.activity.r_2.Q("error_reports", array, UploadCallback(reports, 2))
                    }
                }
            }
        }
    }

    override fun invoke(listener: AnalyticsListener, flags: FlagSet) {
        DefaultAnalyticsCollector.g0(listener, flags)
    }

    override fun filter(
        list: MutableList<TimedThumbnail>
    ): MutableList<TimedThumbnail> {
        return TimedThumbnailFilter.b(list)
    }

    override fun release() {
        DrmSessionManager.DrmSessionReference.a()
    }

    /**
     * Kind 14 restores an ad group from the bundle, kind 17 a Cue, and every other kind a
     * ColorInfo.
     */
    override fun fromBundle(bundle: Bundle): Bundleable {
       return when(this.kind) {
            14 -> {
                AdPlaybackState.AdGroup.a(bundle)
            }

            17 -> {
                Cue.a(bundle)
            }

            else -> {
                ColorInfo.a(bundle)
            }
        }
    }

    /**
     * Builds a new DefaultHlsPlaylistTracker from the three factories on every call, whatever the
     * kind.
     */
    override fun createTracker(
        dataSourceFactory: HlsDataSourceFactory,
        loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
        playlistParserFactory: HlsPlaylistParserFactory,
    ): HlsPlaylistTracker {
        return DefaultHlsPlaylistTracker(
            dataSourceFactory,
            loadErrorHandlingPolicy,
            playlistParserFactory,
        )
    }

    /**
     * Passes every argument through unchanged to MediaParserHlsMediaChunkExtractor.a; an
     * IOException from it reaches the caller, as declared.
     */
    @Throws(IOException::class)
    override fun createExtractor(
        uri: Uri,
        format: Format,
        muxedCaptionFormats: List<Format>?,
        timestampAdjuster: TimestampAdjuster,
        responseHeaders: Map<String, List<String>>,
        extractorInput: ExtractorInput,
        playerId: PlayerId,
    ): HlsMediaChunkExtractor {
        return MediaParserHlsMediaChunkExtractor.a(
            uri,
            format,
            muxedCaptionFormats,
            timestampAdjuster,
            responseHeaders,
            extractorInput,
            playerId,
        )
    }

    /**
     * Kind 2 treats the input as an Optional and passes it to AbstractOfflineCatalog.a; every
     * other kind treats it as a CrashlyticsReport. An input of any other type throws
     * ClassCastException at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any?): Any? {
        return when(this.kind) {
            2 -> AbstractOfflineCatalog.a(t as Optional<Any>)
            else -> DataTransportCrashlyticsReportSender.a(t as CrashlyticsReport)
        }
    }

    /**
     * Returns true for any crashed event; an event that did not crash passes only when it is FATAL
     * and debug is false. A FATAL event that did not crash therefore gives true with debug false
     * and false with debug true.
     */
    override fun execute(event: SentryEvent, hint: Hint, debug: Boolean): Boolean {
        return event.isCrashed || (!debug && event.level == SentryLevel.FATAL)
    }

    /**
     * Kind 23 hands the scope to TracingUtils.d; every other kind clears the scope's user by
     * setting it to null.
     */
    override fun run(scope: Scope) {
        when(this.kind) {
            23 -> TracingUtils.d(scope)
            else -> scope.setUser(null)
        }
    }
}
