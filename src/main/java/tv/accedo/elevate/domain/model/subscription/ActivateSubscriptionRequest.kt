/*
 * Serializable purchase details, including token and signature, whose source field is "PlayStore"
 * unless the caller supplies another value.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class ActivateSubscriptionRequest(
    val productId: String,
    val purchaseTime: String,
    val purchaseToken: String,
    val sourceId: String,
    val signature: String,
    val source: String = "PlayStore"
)
