/*
 * Serializable wrapper around a single session identifier string.
 */
package tv.accedo.elevate.domain.model.muid

import kotlinx.serialization.Serializable

@Serializable
data class SessionResponse(
    val sessionId: String,
)
