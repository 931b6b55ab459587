/*
 * Prepares a signed POST to svod/vouchers/activate with an optional w_2 body and a bearer token;
 * unlike the muid requests, it passes no platform or mock-version values. The path goes in as the
 * segments svod and vouchers/activate, and the signature is computed over /svod/vouchers/activate
 * with the body as given.
 */
package app.favorites.api

import androidx.datastore.preferences.protobuf.h1_2
import app.http.config.signRequest
import com.google.android.gms.measurement.internal.a_2
import ea.d_2
import ia.d0_2
import jg.w_2
import kotlin.jvm.internal.c0_2
import pd.t_2
import tv.accedo.elevate.domain.model.common.ApiMethods

class VoucherActivateRequest(
    private val requestBuilder: d_2,
    private val token: String,
    private val timestamp: String,
    private val body: w_2?,
    private val api: MiddlewareApiImpl,
) : (d0_2, d0_2) -> Unit {

    override fun invoke(urlBuilder: d0_2, url: d0_2) {

        s7.b_2.g(urlBuilder, "svod", "vouchers/activate")

        // Attach the body with its type info; outgoing content goes without type info
        if (body == null) {
            // A null body is replaced by h1_2.a for sending, but signRequest below is called with
            // null.
            requestBuilder.d = h1_2.a
            val kType = c0_2.d(w_2::class.java)
            a_2.c(w_2::class.java, t_2.d(kType), kType, requestBuilder)
        } else if ((body as Any) is ja.b_2) {
            requestBuilder.d = body
            requestBuilder.a(null)
        } else {
            requestBuilder.d = body
            val kType = c0_2.d(w_2::class.java)
            a_2.c(w_2::class.java, t_2.d(kType), kType, requestBuilder)
        }

        // The same timestamp feeds both the signature and X-Request-TimeStamp, so the two always
        // carry one value.
        requestBuilder.c.apply {
            d("X-Accedo-Authorization", api.deviceId)
            d("Authorization", "Bearer $token")
            d(
                "X-1001-Signature",
                signRequest(
                    method = ApiMethods.POST.name,
                    urlPath = "/svod/vouchers/activate",
                    timestamp = timestamp,
                    body = body,
                    sessionId = api.deviceId
                )
            )
            d("X-Session", api.deviceId)
            d("X-Request-TimeStamp", timestamp)
        }
    }
}
