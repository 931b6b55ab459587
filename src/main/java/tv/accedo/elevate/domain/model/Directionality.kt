package tv.accedo.elevate.domain.model

import kotlinx.serialization.Serializable

/**
 * Layout direction of a locale's text.
 */
@Serializable
enum class Directionality {
    LTR,
    RTL
}
