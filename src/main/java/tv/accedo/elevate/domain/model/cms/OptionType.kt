package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * Kind of a subscription option, by its CMS name: a plan to buy or a voucher to redeem.
 */
@Serializable
enum class OptionType {
    undefined,
    subscription,
    redeemVoucher
}
