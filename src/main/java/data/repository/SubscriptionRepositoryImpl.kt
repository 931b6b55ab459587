/*
 * Implements SubscriptionRepository mostly by passing calls straight to the SubscriptionApi.
 * Purchase and voucher calls return the API's Result unchanged. Activating a subscription first
 * packs its arguments into one request object. Reading the active subscription also stores a
 * subscribed flag in the app preferences as a side effect.
 */
package data.repository

import app.auth.SubscriptionRepository
import app.datastore.datasource.PreferencesDataSourceImpl
import app.repository.SubscriptionApi
import app.repository.UserAppPreferencesDataSource
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest
import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.ErrorType
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse

/**
 * Implementation of [SubscriptionRepository].
 */
public class SubscriptionRepositoryImpl(
    private val middlewareDataSource: SubscriptionApi,
    preferencesDataSource: PreferencesDataSourceImpl,
) : SubscriptionRepository {
    /**
     * The preferences source, used through its UserAppPreferencesDataSource type to write the
     * subscribed flag.
     */
    private val subscriptionDataSource: UserAppPreferencesDataSource = preferencesDataSource

    /**
     * Gets its value from restorePurchase, and a null token becomes an empty string, so a success
     * never holds null.
     */
    override suspend fun getStarzplayContentToken(
        appBundle: String,
        signedPurchasedData: String,
    ): Result<String> = middlewareDataSource.restorePurchase(appBundle, signedPurchasedData).map { it.orEmpty() }

    override suspend fun activateVoucher(code: String): Result<ActivateVoucherResponse> =
        middlewareDataSource.activateVoucher(code)

    /**
     * A failed Result, null subscriptions or a list with no subscription (only UNAUTHORIZED
     * entries, as a signed-out user gets) all store false, so an error also marks the user
     * unsubscribed. The Result is returned as received, failure included.
     */
    override suspend fun getActiveSubscription(): Result<ActiveSubscriptionResponse> {
        val activeSubscription = middlewareDataSource.getActivateSubscription()
        // For example, a list with one UNAUTHORIZED entry and one other entry gives true, because
        // a single entry that is not UNAUTHORIZED is enough.
        val isUserSubscribed = (activeSubscription.getOrNull()?.subscriptions ?: emptyList()).any { it.error != ErrorType.UNAUTHORIZED }
        // The flag is written before the Result is returned, so callers see the stored value
        // already updated.
        subscriptionDataSource.setIsUserSubscribed(isUserSubscribed = isUserSubscribed)
        return activeSubscription
    }

    /**
     * Returns the fetchAppConfig Result as is.
     */
    override suspend fun activateOsnAccount(): Result<Boolean> = middlewareDataSource.fetchAppConfig()

    /**
     * The five strings go into ActivateSubscriptionRequest in this positional order.
     */
    override suspend fun setActiveSubscription(
        starzplayContentToken: String,
        sku: String,
        type: String,
        duration: String,
        currency: String,
    ): Result<SubscriptionResponse> =
        middlewareDataSource.setActiveSubscription(
            ActivateSubscriptionRequest(starzplayContentToken, sku, type, duration, currency),
        )
}
