/*
 * Declares the movie route pattern, with assetId as a path segment and autoPlay as a query
 * parameter, and passes it to buildDeepLinks with an empty list.
 */
package movie

import app.navigation.buildDeepLinks
import deeplink.DeepLinkable

internal object MovieRoute : DeepLinkable {

    val arguments = buildDeepLinks(
        "movie/{assetId}?autoPlay={autoPlay}",
        emptyList()
    )

    override val uri: String
        get() = throw NotImplementedError("Not implemented yet!")
}
