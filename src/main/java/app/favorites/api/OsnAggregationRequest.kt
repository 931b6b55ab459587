/*
 * Prepares a signed POST to svod/aggregation/osn that sets no body. The path goes in as the
 * segments svod and aggregation/osn, and signRequest gets POST, /svod/aggregation/osn, the
 * timestamp, body null and the device id as the session. The result is passed together with the
 * device id, bearer token and timestamp under their header names.
 */
package app.favorites.api

import app.http.config.signRequest
import ea.d_2
import ia.d0_2
import tv.accedo.elevate.domain.model.common.ApiMethods

class OsnAggregationRequest(
    private val requestBuilder: d_2,
    private val api: MiddlewareApiImpl,
    private val token: String,
    private val timestamp: String
) : (d0_2, d0_2) -> Unit {

    override fun invoke(urlBuilder: d0_2, url: d0_2) {

        s7.b_2.g(urlBuilder, "svod", "aggregation/osn")

        // -------- Headers --------
        requestBuilder.c.apply {
            d("X-Accedo-Authorization", api.deviceId)
            d("Authorization", "Bearer $token")
            d(
                "X-1001-Signature",
                signRequest(
                    method = ApiMethods.POST.name,
                    urlPath = "/svod/aggregation/osn",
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
