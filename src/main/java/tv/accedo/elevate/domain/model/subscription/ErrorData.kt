/*
 * Serializable error details where both string fields default to null, so either key may be
 * absent.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class ErrorData(
    val remainingTime: String? = null,
    val attempts: String? = null
)
