package app.repository

import java.io.Serializable
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.muid.MuidResponse
import tv.accedo.elevate.domain.model.muid.SessionResponse
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest
import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse

/**
 * Most calls wrap their outcome in a Result; fetchAppConfig and restorePurchase return a bare
 * Serializable instead.
 */
interface SubscriptionApi {

    suspend fun fetchAppConfig(): Serializable

    suspend fun activateVoucher(voucherCode: String): Result<ActivateVoucherResponse>

    /**
     * redeemCode, linkDevice and restorePurchase each need a muid; getMuid and getMuidSession both
     * return a MuidResponse.
     */
    suspend fun redeemCode(redeemCode: String, muid: String): Result<Unit>

    suspend fun getMuid(): Result<MuidResponse>

    suspend fun getSession(): Result<SessionResponse>

    suspend fun getActiveSubscription(): Result<ActiveSubscriptionResponse>

    suspend fun cancelSubscription(): Result<Unit>

    suspend fun refreshSubscription(): Result<Unit>

    suspend fun getSubscriptionAssets(id: String): Result<List<Asset>>

    suspend fun activateSubscription(request: ActivateSubscriptionRequest): Result<SubscriptionResponse>

    suspend fun linkDevice(deviceName: String, muid: String): Result<Unit>

    suspend fun getMuidSession(): Result<MuidResponse>

    suspend fun getPurchasedAssets(env: String): Result<List<Asset>>

    suspend fun restorePurchase(sharedCode: String, muid: String): Serializable

    /**
     * productId and appStore are plain strings; nothing here restricts their values.
     */
    suspend fun updateSubscription(productId: String, appStore: String): Result<Unit>
}
