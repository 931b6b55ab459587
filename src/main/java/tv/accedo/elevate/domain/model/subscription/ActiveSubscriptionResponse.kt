/*
 * Serializable wrapper for a list of subscriptions; the key is required because the field has no
 * default.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class ActiveSubscriptionResponse(
    val subscriptions: List<Subscription>,
)
