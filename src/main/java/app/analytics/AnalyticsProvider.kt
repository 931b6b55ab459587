package app.analytics

/**
 * An analytics provider (Firebase, Adjust, Sentry, the log) that [Analytics] hands every event to
 * once it is started and while it is enabled.
 */
interface AnalyticsProvider {
    fun start()

    fun isEnabled(): Boolean

    fun setLogLevel(level: Int)

    fun setMuid(muid: String)

    fun trackEvent(event: AnalyticsEvent)

    fun trackError(event: AnalyticsEvent)
}
