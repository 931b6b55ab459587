/*
 * Holds a subscription's code, source, and start and end dates as nullable strings, along with an
 * error marker.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so missing JSON keys still decode, and error falls back to
 * UNDEFINED.
 */
@Serializable
data class Subscription(
    @SerialName("code") val code: String? = null,
    @SerialName("endDate") val endDate: String? = null,
    @SerialName("source") val source: String? = null,
    @SerialName("startDate") val startDate: String? = null,
    val error: ErrorType? = ErrorType.UNDEFINED
)
