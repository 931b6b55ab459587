/*
 * Exposes the "my-content" route and its deep links as a deep-linkable destination.
 */
package mycontent2

import app.navigation.buildDeepLinks
import deeplink.DeepLinkable

object MyContentDestination : DeepLinkable {
    override val uri: String
        get() = "my-content"

    val destinations = buildDeepLinks("my-content", emptyList())
}
