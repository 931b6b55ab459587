package tv.accedo.elevate.domain.model

import kotlinx.serialization.Serializable

/**
 * Model for holding localization for the client.
 *
 * @property layoutDirection Layout directionality for this locale.
 * @property strings Map of strings against their unique ids.
 */
@Serializable
data class Localization(
    val layoutDirection: Directionality,
    val strings: Map<String, String>
) {
    /**
     * EMPTY pairs left-to-right layout with an empty string map, so any id looked up in it yields
     * null.
     */
    companion object {
        /**
         * Default empty Localization.
         */
        val EMPTY: Localization = Localization(layoutDirection = Directionality.LTR, strings = emptyMap())
    }
}
