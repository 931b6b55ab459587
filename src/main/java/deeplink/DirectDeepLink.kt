package deeplink

import androidx.navigation.NavDeepLinkDslBuilder

/**
 * Constructs a deep link based on the direct given Uri path.
 */
class DirectDeepLink(private val url: String) : (NavDeepLinkDslBuilder) -> Unit {

    override fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        with(navDeepLink) {
            // The url is used as the pattern unchanged; no scheme or host is added.
            uriPattern = url
        }
    }
}
