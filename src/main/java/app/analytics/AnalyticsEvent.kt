package app.analytics

/**
 * What a provider receives: the event name, its parameters (the client's extras included) and,
 * for errors, the throwable.
 */
data class AnalyticsEvent(
    val name: String,
    val params: Map<String, String>?,
    val error: Throwable? = null,
)
