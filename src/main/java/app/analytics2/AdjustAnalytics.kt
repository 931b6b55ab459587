/*
 * Sends app analytics to the Adjust SDK as an AnalyticsProvider. start() builds the config, runs
 * the Xiaomi, Samsung and OAID readers, starts Adjust and forwards activity resume and pause to
 * it. trackEvent and trackError turn each AnalyticsEvent into an AdjustEvent that carries callback
 * parameters.
 */
package app.analytics2

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.adjust.sdk.oaid.AdjustOaid
import com.adjust.sdk.samsung.AdjustSamsungReferrer
import com.adjust.sdk.xiaomi.AdjustXiaomiReferrer

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsProvider
import app.analytics.EventNameMap

import tv.accedo.elevate.app.ElevateApplication

class AdjustAnalytics(context: ElevateApplication) : AnalyticsProvider {
    private val application: Application = context
    /**
     * This is assigned only in start(). Reading it earlier, as setLogLevel does, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adjustConfig: AdjustConfig

    /**
     * Each start() call registers a new instance of this listener.
     */
    class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}

    }

    /**
     * The referrer and OAID readers run before Adjust.onCreate. The lifecycle listener is
     * registered last.
     */
    override fun start() {
        adjustConfig = AdjustConfig(application, "YOUR_ADJUST_APP_TOKEN", "production")
        AdjustXiaomiReferrer.readXiaomiReferrer(application)
        AdjustSamsungReferrer.readSamsungReferrer(application)
        AdjustOaid.readOaid(application)
        Adjust.onCreate(adjustConfig)
        application.registerActivityLifecycleCallbacks(ActivityLifecycleListener())
    }

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * Values 1 to 7 map in order from VERBOSE to SUPRESS, so 4 gives WARN. Any other value, such
     * as 0 or 9, falls back to INFO.
     */
    override fun setLogLevel(level: Int) {
        val l = when (level) {
            1 -> LogLevel.VERBOSE
            2 -> LogLevel.DEBUG
            3 -> LogLevel.INFO
            4 -> LogLevel.WARN
            5 -> LogLevel.ERROR
            6 -> LogLevel.ASSERT
            7 -> LogLevel.SUPRESS
            else -> LogLevel.INFO
        }
        adjustConfig.setLogLevel(l)
    }

    /**
     * As a session callback parameter, this value goes out with later Adjust callbacks instead of
     * being sent on its own.
     */
    override fun setMuid(muid: String) {
        Adjust.addSessionCallbackParameter("userMuid", muid)
    }

    override fun trackError(event: AnalyticsEvent) {
        val adjustEvent = AdjustEvent("ogvnto")
        adjustEvent.callbackParameters = event.params
        Adjust.trackEvent(adjustEvent)
    }

    override fun trackEvent(event: AnalyticsEvent) {
        // This copy keeps the screen_name entry out of event.params. When params are null, this
        // stays null and that step is skipped.
        val callbackParams = event.params?.toMutableMap()
        val eventName = event.name

        // Screen views also carry the "screenTitle" parameter as "screen_name".
        if (eventName == "screen.view" && callbackParams != null) {
            val screenTitle = event.params?.get("screenTitle") ?: ""
            callbackParams["screen_name"] = screenTitle
        }

        // Events whose names are not in EventNameMap.map are dropped. For example, a mapped
        // screen.view with screenTitle Home is sent with both screenTitle and screen_name set to
        // Home.
        val token = EventNameMap.map[eventName]
        token?.let {
            val adjustEvent = AdjustEvent(token)
            adjustEvent.callbackParameters = callbackParams
            Adjust.trackEvent(adjustEvent)
        }
    }
}
