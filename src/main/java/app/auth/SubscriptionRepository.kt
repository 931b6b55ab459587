/*
 * Declares the subscription calls as suspending functions that each return a Result, so a caller
 * receives success or failure as a value instead of catching an exception.
 */
package app.auth

import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse

/**
 * Repository of the user's subscriptions: the active ones, vouchers, partner (OSN, Starzplay)
 * access and store purchases.
 */
interface SubscriptionRepository {
    suspend fun getStarzplayContentToken(contentId: String, contentType: String): Result<String>
    suspend fun activateVoucher(code: String): Result<ActivateVoucherResponse>
    suspend fun getActiveSubscription(): Result<ActiveSubscriptionResponse>
    suspend fun activateOsnAccount(): Result<Boolean>
    /**
     * All five values are plain strings in this order (plan type, offer code, plan detail, payment
     * method, payment reference), so named arguments keep them from being swapped.
     */
    suspend fun setActiveSubscription(
        planType: String,
        offerCode: String,
        planDetail: String,
        paymentMethod: String,
        paymentReference: String,
    ): Result<SubscriptionResponse>
}
