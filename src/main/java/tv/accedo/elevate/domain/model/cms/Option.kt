/*
 * Serializable plan option whose fields are all nullable; period and type default to their
 * undefined values, title to null.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class Option(
    val features: List<Feature>?,
    val period: PeriodType? = PeriodType.undefined,
    val planId: String?,
    val price: Price?,
    val pricePerMonth: Price?,
    val recommended: String?,
    val title: String? = null,
    val type: OptionType? = OptionType.undefined
)
