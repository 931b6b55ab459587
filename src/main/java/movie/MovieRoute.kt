package movie

import c2.f0_2
import deeplink.DeepLinkable

internal object MovieRoute : DeepLinkable {

    /**
     * assetId fills the path segment, and autoPlay is read from the query string.
     */
    val arguments = f0_2.k(
        "movie/{assetId}?autoPlay={autoPlay}",
        emptyList()
    )

    override val uri: String
        get() = throw NotImplementedError("Not implemented yet!")
}
