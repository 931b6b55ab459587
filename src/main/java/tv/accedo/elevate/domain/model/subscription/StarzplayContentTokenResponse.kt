/*
 * Serializable response with optional status and token strings, each null when its key is absent.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class StarzplayContentTokenResponse(
    val status: String? = null,
    val token: String? = null,
)
