package app.analytics

/**
 * Sets up the analytics facade at process start: the block fills in the extras and registers the
 * providers, which are then started.
 */
object AnalyticsClient {
    fun analytics(setup: Analytics.() -> Unit) {
        val analytics = Analytics.instance
        analytics.setup()
        analytics.providers.forEach { it.start() }
    }
}
