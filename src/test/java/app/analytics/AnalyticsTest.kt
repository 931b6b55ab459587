/*
 * Checks that AnalyticsClient.analytics configures the shared Analytics instance. It registers
 * Recorder, a provider that notes start and keeps tracked events and errors in arrival order. Then
 * a screen view, a click tracker and an error go through trackScreen, Analytics.get and
 * Analytics.createInstance, and the test expects all of them to reach Recorder. The provider stays
 * on Analytics.instance after the test, so the finally block removes it.
 */
package app.analytics

import app.account.ErrorTrackingBlock
import app.player.GoBackClickTracker
import org.junit.Assert.assertEquals
import org.junit.Test

/** Events from the app's tracking blocks reach the registered providers with the client's extras. */
class AnalyticsTest {
    private class Recorder : AnalyticsProvider {
        val events = mutableListOf<AnalyticsEvent>()
        val errors = mutableListOf<AnalyticsEvent>()
        var started = false
        override fun start() { started = true }
        override fun isEnabled() = true
        override fun setLogLevel(level: Int) {}
        override fun setMuid(muid: String) {}
        override fun trackEvent(event: AnalyticsEvent) { events += event }
        override fun trackError(event: AnalyticsEvent) { errors += event }
    }

    @Test
    fun screenViewClickAndErrorReachProviders() {
        val recorder = Recorder()
        // The extras are expected in each event's params: the first event's map is appName from
        // here plus screenTitle and websiteSection from trackScreen.
        AnalyticsClient.analytics {
            extras = mapOf("appName" to "app")
            providers.add(recorder)
        }
        try {
            trackScreen("Settings", "settings")
            Analytics.get().track(GoBackClickTracker)
            // A new instance from createInstance is expected to share the registered providers, so
            // the error lands in recorder.errors with its tag_name.
            Analytics.createInstance().trackError(ErrorTrackingBlock(mutableMapOf("tag_name" to "t"), IllegalStateException()))

            assertEquals(true, recorder.started)
            assertEquals(listOf("screen.view", "goback-button.click"), recorder.events.map { it.name })
            assertEquals(mapOf("appName" to "app", "screenTitle" to "Settings", "websiteSection" to "settings"), recorder.events[0].params)
            assertEquals("t", recorder.errors.single().params?.get("tag_name"))
        } finally {
            // Without this removal, later tests in the same process would still send their events
            // to this recorder.
            Analytics.instance.providers.remove(recorder)
        }
    }
}
