/*
 * Gives the subscription deep link a uri and a shared companion list of two patterns: the literal
 * subscription_deeplink, and any link ending in box.
 */
package app.subscription2

import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import deeplink.DeepLinkable

class SubscriptionDeeplinks: DeepLinkable {

    override val uri: String = "subscription_deeplink"

    companion object {
        @JvmStatic
        val DEEP_LINKS: List<NavDeepLink> = arrayListOf(
            navDeepLink { uriPattern = "subscription_deeplink" },
            navDeepLink { uriPattern = ".*box" }
        )
    }
}
