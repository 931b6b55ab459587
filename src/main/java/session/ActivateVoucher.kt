package session

import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse

/**
 * Redeems a subscription voucher code.
 */
interface ActivateVoucher {
    suspend fun activateVoucher(voucherCode: String): Result<ActivateVoucherResponse>
}
