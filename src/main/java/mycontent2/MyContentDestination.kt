package mycontent2

import c2.f0_2
import deeplink.DeepLinkable

object MyContentDestination : DeepLinkable {
    /**
     * Built from the same "my-content" string that show registers as its route.
     */
    val destinations = f0_2.k("my-content", emptyList())
}
