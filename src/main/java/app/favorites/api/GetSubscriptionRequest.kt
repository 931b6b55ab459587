/*
 * Prepares a signed GET for svod/subscription with no body. The path goes to s7.b_2.g as the two
 * segments svod and subscription, while the signature uses the joined form /svod/subscription. The
 * device id, bearer token, signature, session and timestamp are then passed under their header
 * names.
 */
package app.favorites.api

import app.http.config.signRequest
import ea.d_2
import ia.d0_2
import tv.accedo.elevate.domain.model.common.ApiMethods

class GetSubscriptionRequest(
    private val requestBuilder: d_2,
    private val api: MiddlewareApiImpl,
    private val token: String,
    private val timestamp: String
) : (d0_2, d0_2) -> Unit {

    override fun invoke(urlBuilder: d0_2, url: d0_2) {

        s7.b_2.g(urlBuilder, "svod", "subscription")

        requestBuilder.c.apply {
            d("X-Accedo-Authorization", api.deviceId)
            d("Authorization", "Bearer $token")
            d(
                "X-1001-Signature",
                signRequest(
                    method = ApiMethods.GET.name,
                    urlPath = "/svod/subscription",
                    timestamp = timestamp,
                    body = null,
                    sessionId = api.deviceId
                )
            )
            d("X-Session", api.deviceId)
            d("X-Request-TimeStamp", timestamp)
        }
    }
}
