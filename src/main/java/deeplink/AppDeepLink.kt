package deeplink

import androidx.navigation.NavDeepLinkDslBuilder

/**
 * Constructs a deep link mapped to NavDeepLinkDSL.
 */
class AppDeepLink(private val path: String) : (NavDeepLinkDslBuilder) -> Unit {

    override fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        with(navDeepLink) {
            // Same shape as the web form, but under the app's own scheme.
            uriPattern = "streaming://app.example/$path"
        }
    }
}
