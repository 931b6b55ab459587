/*
 * Implements feature-startup callbacks and several ExoPlayer and Bundle helpers in one class,
 * where kind selects the branch each multi-way callback takes. onEnabledChanged carries the main
 * logic. Its kind 6 branch hands ModuleInitializer(14), FeatureDispatcher(9) and
 * ModuleInitializer(15) to EventBus along with the crash, error and ANR report flags. When those
 * instances are called with true, they run the kind 14 branch here, FeatureDispatcher's default
 * branch and the default branch here. Crash, shield and ANR setup each guard against double
 * installation with a lock, an installed-handler check or an atomic started flag.
 */
package app.cache

import android.os.Bundle
import anr.AnrDetector
import anr.AnrReporter
import auxiliary.AuxiliaryModule
import cloudbridge.BridgeSettings
import cloudbridge.SettingsCallback
import com.brightcove.player.data.Optional
import com.brightcove.player.edge.AbstractOfflineCatalog
import com.brightcove.player.render.TrackSelectionOverrideCreator
import com.facebook.GraphRequest
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PercentageRating
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.StarRating
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.TracksInfo
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionOverrides
import com.google.android.exoplayer2.util.Consumer
import com.google.android.exoplayer2.util.ListenerSet
import crash.CrashHandler
import exceptions.ExceptionFormat
import io.sentry.android.core.SentryLogcatAdapter
import mapping.Mappings
import monitor.EventMonitor
import optional.OptionalModule
import platform.Checks
import platform.EventBus
import platform.FeatureCheck
import platform.FeatureManager
import platform.SystemInfo
import reactive.Transform
import sdk.BatchTask
import sdk.LogBehavior
import sdk.ReportCallback
import sdk.RequestBatch
import sdk.RequestMethod
import sdk.SdkConfig
import sdk.SdkCore
import shield.CrashShield
import shieldreports.ReportFileFilter
import shieldreports.ShieldReport
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlin.math.withSign
import org.json.JSONException
import org.json.JSONObject

/**
 * Shared implementation of several callback interfaces.
 *
 * @param kind Selects which behaviour each callback performs.
 */
class ModuleInitializer(val kind: Int) : TransferFunction, Mappings.Mapper, Transform, TrackSelectionOverrideCreator,
    FeatureManager.Callback, Bundleable.Creator<Bundleable>, Consumer<DrmSessionEventListener.EventDispatcher>,
    ListenerSet.Event<Player.Listener> {

    /**
     * Ignores kind and always reports DRM keys loaded on the dispatcher it receives.
     */
    override fun accept(dispatcher: DrmSessionEventListener.EventDispatcher) {
        dispatcher.drmKeysLoaded()
    }

    /**
     * Ignores kind; an input that is not an Optional fails at the cast with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(o: Any?): Any? {
        return AbstractOfflineCatalog.n(o as Optional<Any>)
    }

    /**
     * Calls onSeekProcessed on each listener it is invoked with, for every kind.
     */
    override fun invoke(listener: Player.Listener) {
        listener.onSeekProcessed()
    }

    /**
     * Kinds 16 to 26 each pick one specific Bundleable type to restore; every other kind,
     * including 0, restores AudioAttributes.
     */
    override fun fromBundle(bundle: Bundle): Bundleable {
       return when(this.kind) {
           16 -> DeviceInfo.a(bundle)
           17 -> Format.a(bundle)
           18 -> MediaItem.a(bundle)
           19 -> MediaItem.LiveConfiguration.a(bundle)
           20 -> PercentageRating.b(bundle)
           21 -> PlaybackParameters.a(bundle)
           22 -> Player.PositionInfo.a(bundle)
           23 -> StarRating.b(bundle)
           24 -> Timeline.a(bundle)
           25 ->  Timeline.Window.a(bundle)
           26 ->  TracksInfo.TrackGroupInfo.a(bundle)
           else -> AudioAttributes.a(bundle)
        }
    }

    /**
     * Passes the arguments straight to TrackSelectionOverrideCreator.a for every kind.
     */
    override fun create(
        groups: TrackGroupArray,
        index: Int,
        parameters: DefaultTrackSelector.Parameters
    ): TrackSelectionOverrides.TrackSelectionOverride {
        return TrackSelectionOverrideCreator.a(groups, index, parameters)
    }

    /**
     * Only kind 0 applies a curve; every other kind returns d unchanged.
     */
    override fun transfer(d: Double): Double {
       return when(this.kind) {
            0 -> {
                val abs = if (d < 0.0) -d else d

                // The threshold 0.0031308 is the output of FeatureDispatcher.transfer at 0.04045,
                // so each piece here undoes the matching piece there. For example, 0.214 becomes
                // (0.214^(1/2.4) - 0.05213) / 0.94787 ≈ 0.5, and 0.00155 becomes 0.00155 / 0.0774
                // ≈ 0.02.
                val srgb = when {
                    abs >= 0.0031308049535603718 ->
                        (abs.pow(0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                    else -> abs / 0.07739938080495357
                }

                // The sign of d is put back, so -0.214 yields about -0.5.
                srgb.withSign(d)
            }
            else -> d
        }
    }

    /**
     * Most branches act only when enabled is true, and kind 13 alone also handles false. Nothing
     * here clears the flags or stops the work started by an earlier true.
     */
    override fun onEnabledChanged(enabled: Boolean) {
        when(this.kind) {
            6 -> {
                if (enabled && SdkConfig.isEnabled()) {
                    // These dispatches happen only when the SDK is enabled. ModuleInitializer(14)
                    // installs the crash handler and uploads shield reports, FeatureDispatcher(9)
                    // uploads error reports, and ModuleInitializer(15) falls through to the ANR
                    // branch at the end of this method.
                    EventBus.dispatch(FeatureCheck(ModuleInitializer(14), FeatureManager.FeatureFlag.CrashReport))
                    EventBus.dispatch(FeatureCheck(FeatureDispatcher(9), FeatureManager.FeatureFlag.ErrorReport))
                    EventBus.dispatch(FeatureCheck(ModuleInitializer(15), FeatureManager.FeatureFlag.AnrReport))
                }
            }

            // Kinds 7 and 8 each set one SdkCore option flag to true and never clear it.
            7 -> {
                if (enabled) {
                    SdkCore.primaryOptionEnabled = true
                }
            }

            8 -> {
                if (enabled) {
                    SdkCore.tertiaryOptionEnabled = true
                }
            }

            10 -> {
                if (enabled) {
                    if (!CrashShield.isShielded(OptionalModule::class.java)) {
                        try {
                            // The enabled flag is set before start(), and any Throwable from
                            // either step goes to CrashShield.handle for OptionalModule.
                            OptionalModule.enabled = true
                            OptionalModule.start()
                        } catch (e: Throwable) {
                            CrashShield.handle(OptionalModule::class.java, e)
                        }
                    }
                }
            }

            11 -> {
                if (enabled) {
                    if (!CrashShield.isShielded(AuxiliaryModule::class.java)) {
                        try {
                            // The enabled flag is set before enable() is called, and any Throwable
                            // from either step is handled for AuxiliaryModule.
                            AuxiliaryModule.enabled = true
                            AuxiliaryModule.enable()
                        } catch (e: Throwable) {
                            CrashShield.handle(AuxiliaryModule::class.java, e)
                        }
                    }
                }
            }

            12 -> {
                if (enabled) {
                    val tag = BridgeSettings.tag
                    val behavior = LogBehavior.APP_EVENTS

                    try {
                        val callback = SettingsCallback()

                        // Builds a GET request for the path
                        // "<applicationId>/cloudbridge_settings", whose response goes to
                        // SettingsCallback.
                        val request = GraphRequest(
                            null,
                            String.format("%s/cloudbridge_settings", SdkCore.applicationId()),
                            null,
                            RequestMethod.GET,
                            callback,
                        )

                        // Fails with a NullPointerException when the tag is missing
                        tag as String
                        SdkCore.isBehaviorEnabled(behavior)

                        // Only JSONException is caught. Any other exception from building or
                        // sending the request, including a failed cast of the tag, leaves this
                        // callback.
                        request.d()
                    } catch (e: JSONException) {
                        tag as String
                        ExceptionFormat.describe(e)
                        SdkCore.isBehaviorEnabled(behavior)
                    }
                }
            }

            13 -> {
                if (enabled) {
                    // active mirrors the latest enabled value, true on enable and false on
                    // disable, each under its own CrashShield guard.
                    if (!CrashShield.isShielded(EventMonitor::class.java)) {
                        try {
                            EventMonitor.active.set(true)
                        } catch (e: Throwable) {
                            CrashShield.handle(EventMonitor::class.java, e)
                        }
                    }
                } else {
                    if (!CrashShield.isShielded(EventMonitor::class.java)) {
                        try {
                            EventMonitor.active.set(false)
                        } catch (e: Throwable) {
                            CrashShield.handle(EventMonitor::class.java, e)
                        }
                    }
                }
            }

            14 -> {
                if (enabled) {
                    // Holding CrashHandler.lock keeps the pending-report send and the installed
                    // check-and-set together, so two concurrent enables cannot both install a
                    // handler.
                    synchronized(CrashHandler.lock) {
                        if (SdkConfig.isEnabled()) {
                            CrashHandler.Reporter.sendPending()
                        }
                        // A second enable keeps the existing handler and only logs a warning.
                        if (CrashHandler.installed != null) {
                            SentryLogcatAdapter.w("n7.a", "Already enabled!")
                        } else {
                            val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                            // The new handler receives the previous default handler, which may be
                            // null, before it replaces it as the process-wide default.
                            val handler = CrashHandler(defaultUncaughtExceptionHandler)
                            CrashHandler.installed = handler
                            Thread.setDefaultUncaughtExceptionHandler(handler)
                        }
                    }

                    // Shield report upload and setting CrashShield.enabled happen only when the
                    // CrashShield feature flag is on.
                    if (FeatureManager.isEnabled(FeatureManager.FeatureFlag.CrashShield)) {
                        kotlin.jvm.internal.k_2.a = true

                        if (SdkConfig.isEnabled() && !SystemInfo.isRestricted()) {
                            val parent = androidx.activity.r_2.A()

                            val files: Array<File> = if (parent == null) {
                                emptyArray()
                            } else {
                                // A null parent and a null listFiles result both become an empty
                                // array, so no requests are built.
                                parent.listFiles(ReportFileFilter(0)) ?: emptyArray()
                            }

                            val requests = ArrayList<GraphRequest>()

                            for (reportFile in files) {
                                val instrumentData = ShieldReport(reportFile)

                                // Invalid reports are skipped and get no request.
                                if (instrumentData.isValid()) {
                                    val attributes = JSONObject()
                                    try {
                                        // Each valid report becomes its own POST to
                                        // "<applicationId>/instruments" with its string form under
                                        // crash_shield, and that report is handed to
                                        // ReportCallback.
                                        attributes.put("crash_shield", instrumentData.toString())

                                        val path = String.format("%s/instruments", SdkCore.applicationId())
                                        val request = GraphRequest.newPostRequest(
                                            null,
                                            path,
                                            attributes, ReportCallback(instrumentData, 1))

                                        requests.add(request)
                                    } catch (_: JSONException) {
                                        // A report that cannot be serialized is skipped
                                    }
                                }
                            }

                            // All requests go out as one RequestBatch on the SDK executor after
                            // Checks.verify; with no valid reports, nothing is queued.
                            if (!requests.isEmpty()) {
                                val batch = RequestBatch(requests)

                                Checks.verify(batch)
                                BatchTask(batch).executeOnExecutor(SdkCore.executor())
                            }
                        }

                        // Set whenever the CrashShield flag is on, even when the SDK is disabled
                        // or restricted and no upload ran.
                        CrashShield.enabled = true
                    }

                    FeatureManager.isEnabled(FeatureManager.FeatureFlag.ThreadCheck)
                }
            }

            else -> {
                if (enabled) {
                    // Locking on the AnrReporter class makes concurrent enables run one at a time.
                    synchronized(AnrReporter::class.java) {
                        if (!CrashShield.isShielded(AnrReporter::class.java)) {
                            try {
                                // getAndSet(true) lets only the first call that finds started
                                // false send stored reports and start detection. started stays
                                // true even if a later step throws, so that work is not retried.
                                if (!AnrReporter.started.getAndSet(true)) {
                                    if (SdkConfig.isEnabled()) {
                                        AnrReporter.sendReports()
                                    }
                                    if (!CrashShield.isShielded(AnrDetector::class.java)) {
                                        try {
                                            // Runs AnrDetector.checkTask at once and then every
                                            // 500 ms on AnrDetector.scheduler. A scheduling
                                            // failure is handled for AnrDetector and does not
                                            // reach the AnrReporter handler.
                                            AnrDetector.scheduler.scheduleAtFixedRate(
                                                AnrDetector.checkTask, 0L, 500L, TimeUnit.MILLISECONDS)
                                        } catch (e: Throwable) {
                                            CrashShield.handle(AnrDetector::class.java, e)
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                CrashShield.handle(AnrReporter::class.java, e)
                            }
                        }
                    }
                }
            }
        }
    }
}
