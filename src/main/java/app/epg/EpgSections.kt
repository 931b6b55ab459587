package app.epg

import c2.f0_2
import deeplink.DeepLinkable

object EpgSections : DeepLinkable {

    /**
     * Initialised once, on the first access to EpgSections.
     */
    val sections = f0_2.k("epg", emptyList())

}
