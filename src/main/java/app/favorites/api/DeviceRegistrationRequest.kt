/*
 * Prepares a signed request to accounts/users/device whose HTTP method comes from the caller
 * through the method field, so one class serves whichever ApiMethods value is passed in. After the
 * path is set, one of three branches attaches the optional w_2 body. The device id, platform,
 * bearer token, signature, session and timestamp values are then passed under their header names.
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
import tv.accedo.elevate.domain.model.muid.Platform

class DeviceRegistrationRequest(
    private val requestBuilder: d_2,
    private val body: w_2?,
    private val api: MiddlewareApiImpl,
    private val token: String,
    private val method: ApiMethods,
    private val timestamp: String,
) : (d0_2, d0_2) -> Unit {

    override fun invoke(urlBuilder: d0_2, url: d0_2) {

        s7.b_2.g(urlBuilder, "accounts/users/device")

        // Attach the body with its type info; outgoing content goes without type info
        if (body == null) {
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

        requestBuilder.c.apply {
            d("X-Accedo-Authorization", api.deviceId)
            d("platform", Platform.ANDROID.name)
            d("Authorization", "Bearer $token")
            // The signed method is method.name, so passing ApiMethods.POST signs "POST". The
            // signed path is the URL path with a leading slash, and the body is passed as given,
            // null included.
            d(
                "X-1001-Signature",
                signRequest(
                    method = method.name,
                    urlPath = "/accounts/users/device",
                    timestamp = timestamp,
                    body = body,
                    sessionId = api.deviceId
                )
            )
            d("X-Session", api.deviceId)
            d("X-Request-TimeStamp", timestamp)
            d("mock-version", "1")
        }
    }
}
