/*
 * Serializable price entry whose amount, currency symbol and frequency are optional and default to
 * null.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class PriceUnit(
    val amount: Double? = null,
    val currencySymbol: String? = null,
    val frequency: String? = null
)
