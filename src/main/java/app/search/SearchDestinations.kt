package app.search

import deeplink.DeepLinkable

object SearchDestinations : DeepLinkable {
    /**
     * Deep-link destinations this object exposes, built from the "search" route.
     */
    override val destinations: ArrayList<String> = c2.f0_2.k("search", emptyList())
}
