/*
 * Declares a deep-linkable singleton for the epg route and its deep links.
 */
package app.epg

import app.navigation.buildDeepLinks
import deeplink.DeepLinkable

object EpgSections : DeepLinkable {

    val sections = buildDeepLinks("epg", emptyList())

    override val uri: String
        get() = "epg"

}
