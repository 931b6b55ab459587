/*
 * Serializable response carrying one optional status string, which is null when the key is absent.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class OsnActivationResponse(
    val status: String? = null,
)
