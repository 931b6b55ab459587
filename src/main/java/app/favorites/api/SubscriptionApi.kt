package app.favorites.api

import model.VideoResponse
import model.SendSmsResponseDto
import model.TokenResponse

import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.muid.MuidResponse
import tv.accedo.elevate.domain.model.muid.SessionInfo
import tv.accedo.elevate.domain.model.muid.SessionResponse
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest
import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.OsnActivationResponse
import tv.accedo.elevate.domain.model.subscription.StarzplayContentTokenResponse
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse

/**
 * All calls suspend and must run in a coroutine. Most take an authorization string, but the muid
 * calls take a client token instead.
 */
interface SubscriptionApi {
    suspend fun requestToken(
        clientId: String,
        username: String,
        password: String,
    ): TokenResponse

    /**
     * Returns Unit, so callers learn only whether the call completed.
     */
    suspend fun fetchProfile(
        authorization: String,
    ): Unit

    suspend fun getActiveSubscription(
        authorization: String,
    ): ActiveSubscriptionResponse

    suspend fun activateSubscription(
        authorization: String,
        request: ActivateSubscriptionRequest,
    ): SubscriptionResponse

    suspend fun fetchLink(
        authorization: String,
        cancelAppStateDetails: String,
    ): SendSmsResponseDto

    suspend fun getContentToken(
        authorization: String,
        contentId: String,
        contentType: String,
    ): StarzplayContentTokenResponse

    suspend fun activateVoucher(
        authorization: String,
        voucherCode: String,
    ): ActivateVoucherResponse

    suspend fun activateOsn(
        authorization: String,
    ): OsnActivationResponse

    /**
     * Returns a plain list, with no paging parameters beyond profileId.
     */
    suspend fun getSubscriptions(
        authorization: String,
        profileId: String,
    ): List<VideoResponse>

    suspend fun authenticateUser(
        credentials: UserCredentials,
        clientToken: String,
    ): MuidResponse

    /**
     * Takes no authorization or client token, unlike the other muid calls.
     */
    suspend fun fetchMuid(): MuidResponse

    suspend fun createSession(
        sessionInfo: SessionInfo,
        clientToken: String,
    ): SessionResponse
}
