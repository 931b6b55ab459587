/*
 * Declares the suspending remote calls for phone sign-in, profile, subscription, voucher,
 * content-token and muid session operations, each returning a typed response model. The interface
 * holds no state. Each caller supplies the request data and the token string on every call.
 */
package app.favorites.api

import model.VideoResponse
import model.SendSmsResponseDto
import model.AuthenticationResponse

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
 * All calls suspend and must run in a coroutine. Each call takes its data first and the bearer
 * token last, in the order [MiddlewareApiImpl] reads them; the muid calls take a client token
 * instead.
 */
interface SubscriptionApi {
    /**
     * The last argument is named token rather than bearerToken. The phone number and code come
     * first.
     */
    suspend fun requestToken(
        phoneNumber: String,
        code: String,
        token: String,
    ): AuthenticationResponse

    /**
     * Declared to return Unit, so completing the call gives the caller no profile data.
     */
    suspend fun fetchProfile(
        bearerToken: String,
    ): Unit

    suspend fun getActiveSubscription(
        bearerToken: String,
    ): ActiveSubscriptionResponse

    suspend fun activateSubscription(
        bearerToken: String,
        body: ActivateSubscriptionRequest,
    ): SubscriptionResponse

    suspend fun fetchLink(
        phoneNumber: String,
        bearerToken: String,
    ): SendSmsResponseDto

    /**
     * Needs both a subscriptionToken and the bearer token, with the bearer token last.
     */
    suspend fun getContentToken(
        contentId: String,
        subscriptionToken: String,
        bearerToken: String,
    ): StarzplayContentTokenResponse

    suspend fun activateVoucher(
        voucherCode: String,
        bearerToken: String,
    ): ActivateVoucherResponse

    suspend fun activateOsn(
        bearerToken: String,
    ): OsnActivationResponse

    /**
     * Returns a plain list, with no paging parameters beyond contentId.
     */
    suspend fun getSubscriptions(
        bearerToken: String,
        contentId: String,
    ): List<VideoResponse>

    /**
     * Credentials arrive as one UserCredentials object rather than as separate strings.
     */
    suspend fun authenticateUser(
        credentials: UserCredentials,
        bearerToken: String,
    ): MuidResponse

    /**
     * The only call here that takes no arguments, so it sends no token.
     */
    suspend fun fetchMuid(): MuidResponse

    /**
     * The session data comes first and the bearer token second.
     */
    suspend fun createSession(
        sessionInfo: SessionInfo,
        bearerToken: String,
    ): SessionResponse
}
