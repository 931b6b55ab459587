/*
 * Serializable price set holding one required PriceUnit each for IQ, US and default.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class Price(
    val IQ: PriceUnit,
    val US: PriceUnit,
    val default: PriceUnit
)
