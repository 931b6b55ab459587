package app.downloads

import deeplink.DeepLinkable
import navigation.navItems

object DownloadsNavItem : DeepLinkable {
    /**
     * Registered under the "downloads" route, which takes no arguments.
     */
    val downloadItems =
        navItems(
            route = "downloads",
            args = emptyList(),
        )
}
