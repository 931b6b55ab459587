/*
 * Serializable wrapper around a single muid string.
 */
package tv.accedo.elevate.domain.model.muid

import kotlinx.serialization.Serializable

@Serializable
data class MuidResponse(
    val muid: String,
)
