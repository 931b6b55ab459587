/*
 * Prepares a signed GET for the playheads of one item. The id is passed as an extra segment after
 * brightcove/xdr/playheads and is also appended to the signed path, so both must be built from the
 * same value. No body is attached, and the signature uses body null.
 */
package app.favorites.api

import app.http.config.signRequest
import ea.d_2
import ia.d0_2
import tv.accedo.elevate.domain.model.common.ApiMethods

class GetPlaybackHeadsRequest (

    private val id: String,
    private val requestBuilder: d_2,
    private val token: String,
    private val api: MiddlewareApiImpl,
    private val timestamp: String
    ) : (d0_2, d0_2) -> Unit {

    override fun invoke(urlBuilder: d0_2, url: d0_2) {
            s7.b_2.g(urlBuilder, "brightcove/xdr/playheads", id)

            // This call sits outside the block below but works on the same requestBuilder.c
            // object.
            requestBuilder.c.d("Authorization", "Bearer $token")
            requestBuilder.c.apply {
                d("X-Accedo-Authorization", api.deviceId)
                d(
                    "X-1001-Signature",
                    signRequest(
                        method = ApiMethods.GET.name,
                        urlPath = "/brightcove/xdr/playheads/$id",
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
