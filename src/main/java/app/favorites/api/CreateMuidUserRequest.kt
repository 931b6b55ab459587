/*
 * Prepares a POST to muid/accounts/users as a callback that takes two d0_2 values. The path is
 * handed to s7.b_2.g with the URL builder. The device id, a signature, the timestamp, the platform
 * name and a mock-version of 1 are then passed under their header names. No body and no bearer
 * token are set, so the signature is computed with body null.
 */
package app.favorites.api

import app.http.config.signRequest
import ea.d_2
import ia.d0_2
import tv.accedo.elevate.domain.model.common.ApiMethods
import tv.accedo.elevate.domain.model.muid.Platform

class CreateMuidUserRequest(
    private val requestBuilder: d_2,
    private val api: MiddlewareApiImpl,
    private val timestamp: String
) : (d0_2, d0_2) -> Unit {

    override fun invoke(urlBuilder: d0_2, url: d0_2) {

        s7.b_2.g(urlBuilder, "muid/accounts/users")

        requestBuilder.c.apply {
            d("X-Accedo-Authorization", api.deviceId)
            val signature = signRequest(
                method = ApiMethods.POST.name,
                urlPath = "/muid/accounts/users",
                timestamp = timestamp,
                body = null,
                sessionId = api.deviceId
            )
            d("X-1001-Signature", signature)
            d("X-Session", api.deviceId)
            d("X-Request-TimeStamp", timestamp)
            d("platform", Platform.ANDROID.name)
            d("mock-version", "1")
        }
    }
}
