/*
 * Registers a navigation deep link whose URI pattern is the given path under the https web host.
 */
package deeplink

import androidx.navigation.NavDeepLinkDslBuilder

class WebDeepLink(private val path: String) : (NavDeepLinkDslBuilder) -> Unit {

    override fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        with(navDeepLink) {
            uriPattern = "https://www.streaming.example/$path"
        }
    }
}
