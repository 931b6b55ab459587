/*
 * Builds a signed POST to the ac sms/send path as a function of two d0_2 arguments. It sets the
 * path, attaches the body, then adds bearer, device and timestamp headers plus a signature over
 * method, path, timestamp, body and device id.
 */
package app.favorites.api

import androidx.datastore.preferences.protobuf.h1_2
import com.google.android.gms.measurement.internal.a_2
import ea.d_2
import http.signRequest
import ia.d0_2
import jg.w_2
import kotlin.jvm.internal.Lambda
import pd.t_2
import tv.accedo.elevate.domain.model.common.ApiMethods

/**
 * Arity 2 in Lambda matches the two-parameter function type it implements, and all request state
 * comes from the constructor.
 */
internal class SendSmsRequest(
    private val requestBuilder: d_2,
    private val sessionToken: String,
    private val timestamp: String,
    private val body: w_2?,
    private val outer: MiddlewareApiImpl
) : Lambda<Unit>(2), (d0_2, d0_2) -> Unit {
    override fun invoke(url: d0_2, builder: d0_2) {
        s7.b_2.g(url, "ac", "sms/send")

        // Attach the body with its type info; outgoing content is sent as is, without type info
        if (body == null) {
            requestBuilder.d = h1_2.a
            val kClass = w_2::class
            a_2.c(w_2::class.java, t_2.d(kClass), kClass, requestBuilder)
        } else if ((body as Any) is ja.b_2) {
            requestBuilder.d = body
            requestBuilder.a(null)
        } else {
            requestBuilder.d = body
            val kClass = w_2::class
            a_2.c(w_2::class.java, t_2.d(kClass), kClass, requestBuilder)
        }

        // An empty token leaves out the bearer pair entirely instead of sending an empty value.
        if (sessionToken.isNotEmpty()) {
            requestBuilder.c.d("Authorization", "Bearer $sessionToken")
        }
        requestBuilder.c.d("X-Accedo-Authorization", outer.deviceId)
        // The endpoint must match the segments given to s7.b_2.g above, and the signature shares
        // one timestamp with the X-Request-TimeStamp header.
        val requestSignature =
            signRequest(
                method = ApiMethods.POST.name,
                endPoint = "/ac/sms/send",
                timestamp = timestamp,
                body = body,
                deviceId = outer.deviceId
            )
        requestBuilder.c.apply {
            d("X-1001-Signature", requestSignature)
            d("X-Session", outer.deviceId)
            d("X-Request-TimeStamp", timestamp)
        }
    }
}
