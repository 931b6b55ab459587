/*
 * Deep-link target for the downloads screen, built from the "downloads" route with no web
 * patterns.
 */
package app.downloads

import deeplink.DeepLinkable
import app.navigation.buildDeepLinks

object DownloadsNavItem : DeepLinkable {
    override val uri: String
        get() = "downloads"

    val downloadItems =
        buildDeepLinks(
            route = "downloads",
            webPatterns = emptyList(),
        )
}
