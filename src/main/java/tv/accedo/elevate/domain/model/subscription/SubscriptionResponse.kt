/*
 * Carries a status, a subscription code, and start and end dates as nullable strings, decoded with
 * kotlinx.serialization.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any absent JSON key decodes without failing.
 */
@Serializable
data class SubscriptionResponse(
    @SerialName("status") val status: String? = null,
    @SerialName("subscriptionCode") val subscriptionCode: String? = null,
    @SerialName("startDate") val startDate: String? = null,
    @SerialName("endDate") val endDate: String? = null
)
