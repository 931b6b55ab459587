/*
 * Exposes "search" as the deep-linkable uri and builds the matching deep links with an empty list
 * as the second argument.
 */
package app.search

import androidx.navigation.NavDeepLink
import app.navigation.buildDeepLinks
import deeplink.DeepLinkable

object SearchDestinations : DeepLinkable {
    override val uri: String
        get() = "search"

    val destinations: List<NavDeepLink> = buildDeepLinks("search", emptyList())
}
