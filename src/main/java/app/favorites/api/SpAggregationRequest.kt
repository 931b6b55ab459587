/*
 * Prepares a signed POST to svod/aggregation/sp whose body is a JSON object with two fields,
 * scheme and pid, taken from the constructor. The body is built and attached before the headers,
 * so the same jsonBody is passed to signRequest. The signed path /svod/aggregation/sp is the
 * joined form of the two segments given to s7.b_2.g.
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

class SpAggregationRequest(
    private val requestBuilder: d_2,
    private val api: MiddlewareApiImpl,
    private val token: String,
    private val timestamp: String,
    private val scheme: String,
    private val pid: String,
) : (d0_2, d0_2) -> Unit {

    override fun invoke(urlBuilder: d0_2, url: d0_2) {

        s7.b_2.g(urlBuilder, "svod", "aggregation/sp")

        // -------- Body --------
        val builder = x_2()
        // Both values are passed as given, and an empty scheme or pid is not filtered out here.
        b1.d_2.N(builder, "scheme", scheme)
        b1.d_2.N(builder, "pid", pid)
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

        // -------- Headers --------
        requestBuilder.c.apply {
            // deviceId fills three roles below: X-Accedo-Authorization, X-Session and the
            // signature's sessionId.
            d("X-Accedo-Authorization", api.deviceId)
            d("Authorization", "Bearer $token")
            d(
                "X-1001-Signature",
                signRequest(
                    method = ApiMethods.POST.name,
                    urlPath = "/svod/aggregation/sp",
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
