package app.analytics

/**
 * Adjust event tokens by app event name. Adjust sends only the events named here; the app's
 * Adjust dashboard tokens are not known in this build, so none is mapped yet.
 */
object EventNameMap {
    val map: Map<String, String> = emptyMap()
}
