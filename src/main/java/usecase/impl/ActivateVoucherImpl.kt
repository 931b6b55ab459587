/*
 * Activates a voucher by passing its code straight to the subscription repository and returning
 * that repository's Result unchanged.
 */
package usecase.impl

import app.auth.SubscriptionRepository
import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse
import session.ActivateVoucher

class ActivateVoucherImpl(
    private val subscriptionRepository: SubscriptionRepository
) : ActivateVoucher {

    override suspend fun activateVoucher(voucherCode: String): Result<ActivateVoucherResponse> {
       return subscriptionRepository.activateVoucher(voucherCode)
    }
}
