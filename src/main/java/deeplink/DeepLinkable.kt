package deeplink

/**
 * Reference to an APP/WEB URL.
 */
interface DeepLinkable {
    /**
     * The complete URI for this destination, as a plain string.
     */
    val uri: String
}
