package app.repository

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.muid.MuidResponse
import tv.accedo.elevate.domain.model.muid.SessionResponse
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest
import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse

/**
 * Every call wraps its outcome in a Result; fetchAppConfig (the OSN activation) answers whether
 * the middleware said "ok", restorePurchase the content token, which may be null.
 */
interface SubscriptionApi {

    suspend fun fetchAppConfig(): Result<Boolean>

    suspend fun activateVoucher(voucherCode: String): Result<ActivateVoucherResponse>

    /**
     * addFavorite, removeFavorite and removeFavorites each take the account id first.
     */
    suspend fun removeFavorite(code: String, msisdn: String): Result<Unit>

    suspend fun updateUserMuid(): Result<MuidResponse>

    suspend fun saveSession(): Result<SessionResponse>

    suspend fun getActivateSubscription(): Result<ActiveSubscriptionResponse>

    suspend fun deleteMuidLocally(): Result<Unit>

    suspend fun deleteMuid(): Result<Unit>

    suspend fun fetchFavorites(id: String): Result<List<Asset>>

    suspend fun setActiveSubscription(request: ActivateSubscriptionRequest): Result<SubscriptionResponse>

    suspend fun removeFavorites(deviceId: String, userId: String): Result<Unit>

    suspend fun createUserMuid(): Result<MuidResponse>

    suspend fun fetchBookmarks(id: String): Result<List<Asset>>

    suspend fun restorePurchase(assetId: String, contentId: String): Result<String?>

    suspend fun addFavorite(subscriptionId: String, planId: String): Result<Unit>
}
