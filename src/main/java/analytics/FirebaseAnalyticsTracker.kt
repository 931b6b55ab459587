/*
 * Sends the app's analytics events to Firebase Analytics. start() must run first, because it sets
 * the lateinit firebaseAnalytics that setMuid, trackEvent and trackError use; calling them earlier
 * throws. Both tracking methods copy each event param into a Bundle as a string, and error events
 * are always logged under the name "error".
 */
package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsProvider
import tv.accedo.elevate.app.ElevateApplication

class FirebaseAnalyticsTracker(context: ElevateApplication) : AnalyticsProvider {

    private val context: Context = context

    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun start() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    override fun isEnabled(): Boolean = true

    override fun setMuid(userId: String) {
        firebaseAnalytics.setUserId(userId)
    }

    override fun setLogLevel(level: Int) {
    }

    override fun trackEvent(event: AnalyticsEvent) {
        val params: Bundle = Bundle().apply {
            event.params?.forEach {
                putString(it.key, it.value)
            }
        }
        val screenShortName: String? = event.params?.get("screenTitle")
        val eventName = event.name
        // Only "screen.view" events get Firebase's screen-name param, taken from "screenTitle".
        if (eventName == "screen.view") {
            params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenShortName)
        }
        // For example, "screen.view" is logged as "screen_view".
        firebaseAnalytics.logEvent(
            eventName.replace(".", "_"),
            params
        )
    }

    override fun trackError(event: AnalyticsEvent) {
        val params: Bundle = Bundle().apply {
            event.params?.forEach {
                putString(it.key, it.value)
            }
        }
        firebaseAnalytics.logEvent("error", params)
    }

}
