/*
 * Serializable result of a voucher activation in which every field is nullable and defaults to
 * null, so decoding accepts a payload carrying any subset of these keys.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
data class ActivateVoucherResponse(
    val orderId: String? = null,
    val subscriptionEndDate: String? = null,
    val success: Boolean? = null,
    val status: String? = null,
    val code: String? = null,
    val errorData: ErrorData? = null,
    val error: String? = null,
    val message: String? = null
)
