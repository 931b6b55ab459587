package app.analytics

/**
 * The app's analytics facade: builds [TrackingEvent]s from tracking blocks or names and hands them,
 * with the [extras], to every enabled provider. Set up once by [AnalyticsClient.analytics]; the
 * companion's accessors are the forms callers reach the one instance by.
 */
class Analytics internal constructor() {

    /** Values added to every event (app and device info read at startup). */
    var extras: Map<String, String> = emptyMap()

    val providers: MutableList<AnalyticsProvider> = mutableListOf()

    private fun enabledProviders(): List<AnalyticsProvider> = providers.filter { it.isEnabled() }

    private fun toAnalyticsEvent(event: TrackingEvent): AnalyticsEvent =
        AnalyticsEvent(event.name, extras + event.properties, event.error)

    fun track(block: TrackingEvent.() -> Unit) {
        val event = TrackingEvent().apply(block)
        val analyticsEvent = toAnalyticsEvent(event)
        enabledProviders().forEach {
            if (event.isError) it.trackError(analyticsEvent) else it.trackEvent(analyticsEvent)
        }
    }

    fun track(name: String) = track { this.name = name }

    fun log(block: TrackingEvent.() -> Unit) = track(block)

    fun logEvent(name: String) = track(name)

    fun trackEvent(name: String) = track(name)

    fun trackEventWithKeyParams(name: String) = track(name)

    /** A sign-up, with the method used. */
    fun signup(method: String) = track {
        name = "sign_up"
        put("method", method)
    }

    fun trackError(block: TrackingEvent.() -> Unit) = track {
        type = "error"
        block()
    }

    fun trackMuid(muid: String) {
        enabledProviders().forEach { it.setMuid(muid) }
    }

    fun setLogLevel(level: Int) {
        enabledProviders().forEach { it.setLogLevel(level) }
    }

    /** A screen view: "screen.view" with the screen title and the site section it belongs to. */
    fun trackScreen(screenTitle: String, websiteSection: String) = track {
        name = "screen.view"
        put("screenTitle", screenTitle)
        put("websiteSection", websiteSection)
    }

    companion object {
        @get:JvmName("instanceValue")
        val instance: Analytics = Analytics()

        fun get(): Analytics = instance
        fun getInstance(): Analytics = instance
        fun instance(): Analytics = instance
        fun createInstance(): Analytics = instance
        fun tracker(): Analytics = instance

        fun track(screenTitle: String, websiteSection: String) = instance.trackScreen(screenTitle, websiteSection)
        fun trackScreen(screenTitle: String, websiteSection: String) = instance.trackScreen(screenTitle, websiteSection)
        fun trackScreenView(screenTitle: String, websiteSection: String) = instance.trackScreen(screenTitle, websiteSection)
        fun logTrackableScreens(screenTitle: String, websiteSection: String) = instance.trackScreen(screenTitle, websiteSection)
    }
}

/** The facade, in the form some screens call it. */
fun analyticsTracker(): Analytics = Analytics.instance

/** Tracks a screen view from a composable body (see [Analytics.trackScreen]). */
fun trackScreen(screenTitle: String, websiteSection: String) = Analytics.instance.trackScreen(screenTitle, websiteSection)
