/*
 * Prepares a signed POST to svod/subscription whose JSON body is built from an
 * ActivateSubscriptionRequest. The invoke step passes the path, builds the body, attaches it and
 * only then signs it, so the same jsonBody object is both sent and signed. The device id, bearer
 * token, signature, session and timestamp follow under their header names.
 */
package app.favorites.api

import app.http.config.signRequest
import com.google.android.gms.measurement.internal.a_2
import ea.d_2
import ia.d0_2
import jg.w_2
import jg.x_2
import kotlin.jvm.internal.c0_2
import pd.t_2
import tv.accedo.elevate.domain.model.common.ApiMethods
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest

class PostSubscriptionRequest(
    private val requestBuilder: d_2,
    private val api: MiddlewareApiImpl,
    private val token: String,
    private val timestamp: String,
    private val request: ActivateSubscriptionRequest
) : (d0_2, d0_2) -> Unit {

    override fun invoke(urlBuilder: d0_2, url: d0_2) {

        s7.b_2.g(urlBuilder, "svod", "subscription")

        val builder = x_2()
        // Six fields of request go into the x_2 builder by name, in this order: productId,
        // purchaseTime, purchaseToken, sourceId, signature, source.
        b1.d_2.N(builder, "productId", request.productId)
        b1.d_2.N(builder, "purchaseTime", request.purchaseTime)
        b1.d_2.N(builder, "purchaseToken", request.purchaseToken)
        b1.d_2.N(builder, "sourceId", request.sourceId)
        b1.d_2.N(builder, "signature", request.signature)
        b1.d_2.N(builder, "source", request.source)
        // builder.a() yields the body that is both attached and signed. Unlike the requests that
        // take an optional body, no null branch follows; the check below only separates values
        // that are also ja.b_2.
        val jsonBody = builder.a()

        // Attach the body with its type info; outgoing content goes without type info
        if ((jsonBody as Any) is ja.b_2) {
            requestBuilder.d = jsonBody
            requestBuilder.a(null)
        } else {
            requestBuilder.d = jsonBody
            val kType = c0_2.d(w_2::class.java)
            a_2.c(w_2::class.java, t_2.d(kType), kType, requestBuilder)
        }

        requestBuilder.c.apply {
            d("X-Accedo-Authorization", api.deviceId)
            d("Authorization", "Bearer $token")
            d(
                "X-1001-Signature",
                signRequest(
                    method = ApiMethods.POST.name,
                    urlPath = "/svod/subscription",
                    timestamp = timestamp,
                    body = jsonBody,
                    sessionId = api.deviceId
                )
            )
            d("X-Session", api.deviceId)
            d("X-Request-TimeStamp", timestamp)
        }
    }
}
