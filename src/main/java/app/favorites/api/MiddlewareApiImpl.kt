/*
 * Wraps the middleware REST endpoints for the muid, OTP login, sessions, subscriptions, vouchers
 * and content tokens as suspend calls on one Ktor client built from the base URL. Each request
 * adds path segments to that base and sets a deviceId header and a millisecond timestamp header,
 * and all but the muid POST also send a bearer token. The muid is embedded in the authentication,
 * muid DELETE and session bodies, and fetchMuid supplies it either from stored preferences or from
 * a POST to the muid path. Responses are decoded into each method's return type with body(), and
 * voucher activation also decodes the response carried by a ClientRequestException.
 */
package app.favorites.api

import app.repository.UserAppPreferencesDataSource
import app.datastore.datasource.PreferencesDataSourceImpl
import app.http.config.createHttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.HttpHeaders
import io.ktor.http.appendPathSegments
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import model.AuthenticationResponse
import model.SendSmsResponseDto
import model.VideoResponse
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.common.ApiMethods
import tv.accedo.elevate.domain.model.muid.MuidResponse
import tv.accedo.elevate.domain.model.muid.SessionInfo
import tv.accedo.elevate.domain.model.muid.SessionResponse
import tv.accedo.elevate.domain.model.subscription.ActivateSubscriptionRequest
import tv.accedo.elevate.domain.model.subscription.ActivateVoucherResponse
import tv.accedo.elevate.domain.model.subscription.ActiveSubscriptionResponse
import tv.accedo.elevate.domain.model.subscription.OsnActivationResponse
import tv.accedo.elevate.domain.model.subscription.StarzplayContentTokenResponse
import tv.accedo.elevate.domain.model.subscription.SubscriptionResponse

class MiddlewareApiImpl(
    baseUrl: String,
    deviceIdProvider: () -> String,
    private val userAppPreferencesDataSource: UserAppPreferencesDataSource
) : SubscriptionApi {

    /**
     * The client is built once per instance and shared by every method; the headers given here go
     * to createHttpClient with the base URL, while auth, deviceId and timestamp headers are added
     * per request.
     */
    private val httpClient = createHttpClient(baseUrl, mapOf(
        HttpHeaders.ContentType to "application/json",
        HttpHeaders.UserAgent to ""
    ), null)

    // The device id is resolved once, when the client is created.
    private val deviceId: String = deviceIdProvider()

    /**
     * The muid is fetched inside the request builder, so with no stored muid a POST to the muid
     * path runs before this PATCH is sent.
     */
    override suspend fun authenticateUser(credentials: UserCredentials, bearerToken: String): MuidResponse {
        return httpClient.patch {
            val timestamp = Date().time.toString()
            val body = buildJsonObject {
                put("muid", fetchMuid().muid)
                put("firebaseUid", credentials.id)
                put("msisdn", credentials.phoneNumber)
                put("socialProvider", buildJsonObject {
                    put("email", credentials.email)
                    put("firebaseUid", credentials.id)
                    put("provider", credentials.loginProvider.name)
                    put("status", credentials.loginStatus.name)
                    // In SimpleDateFormat, S counts milliseconds, so SSSSS zero-pads them to five
                    // digits, e.g. 123 ms formats as 00123; the JVM default time zone is used.
                    put("creationTime", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSS", Locale.ENGLISH).format(credentials.creationTimestamp))
                })
            }
            url {
                appendPathSegments("muid")
                // These header and setBody calls sit inside the url block, but they resolve to the
                // enclosing HttpRequestBuilder, so they still apply to the request itself.
                header(HttpHeaders.Authorization, "Bearer $bearerToken")
                header("deviceId", deviceId)
                header("timestamp", timestamp)
                setBody(body)
            }
        }.body()
    }

    /**
     * Unlike the other calls, this request sends no Authorization header.
     */
    override suspend fun fetchMuid(): MuidResponse {
        // A muid that is already stored is reused instead of creating a new one.
        val preferenceDataSource = userAppPreferencesDataSource as PreferencesDataSourceImpl
        // The stored value is read twice: once to test it and once to build the response.
        if (preferenceDataSource.getMuid().isNotEmpty()) return MuidResponse(preferenceDataSource.getMuid())

        // The muid returned by this POST is passed back to the caller and is not written to
        // preferences in this method.
        return httpClient.post {
            val timestamp = Date().time.toString()
            url {
                appendPathSegments("muid")
                header("deviceId", deviceId)
                header("timestamp", timestamp)
            }
        }.body()
    }

    /**
     * Sends a DELETE to the muid path with the muid in a JSON body; no response body is decoded
     * and the function returns Unit.
     */
    override suspend fun fetchProfile(bearerToken: String) {
        val response = httpClient.delete {
            val timestamp = Date().time.toString()
            val body = buildJsonObject {
                put("muid", fetchMuid().muid)
            }
            url {
                appendPathSegments("muid")
                header(HttpHeaders.Authorization, "Bearer $bearerToken")
                header("deviceId", deviceId)
                header("timestamp", timestamp)
                setBody(body)
            }
        }
        // Only the numeric status code is read, and both branches are empty.
        if (response.status.value in 200..299) {
        } else {
        }
    }

    /**
     * The phone number and code go in the JSON body to otp/validate, and the reply decodes as an
     * AuthenticationResponse.
     */
    override suspend fun requestToken(phoneNumber: String, code: String, token: String): AuthenticationResponse = httpClient.post {
        val body = buildJsonObject {
            put("number", phoneNumber)
            put("code", code)
        }
        val timestamp = Date().time.toString()
        url {
            appendPathSegments("otp", "validate")
            header(HttpHeaders.Authorization, "Bearer $token")
            header("deviceId", deviceId)
            header("timestamp", timestamp)
            setBody(body)
        }
    }.body()

    override suspend fun activateOsn(bearerToken: String): OsnActivationResponse {
        return httpClient.post {
            val timestamp = Date().time.toString()
            url {
                appendPathSegments("osn", "activate")
                header(HttpHeaders.Authorization, "Bearer $bearerToken")
                header("deviceId", deviceId)
                header("timestamp", timestamp)
            }
        }.body()
    }

    /**
     * The request object is passed to setBody as it is, so its serialized form is whatever its own
     * serializer produces.
     */
    override suspend fun activateSubscription(bearerToken: String, body: ActivateSubscriptionRequest): SubscriptionResponse {
        return httpClient.post {
            val timestamp = Date().time.toString()
            url {
                appendPathSegments("subscription", "activate")
                header(HttpHeaders.Authorization, "Bearer $bearerToken")
                header("deviceId", deviceId)
                header("timestamp", timestamp)
                setBody(body)
            }
        }.body()
    }

    override suspend fun activateVoucher(voucherCode: String, bearerToken: String): ActivateVoucherResponse {
        // Only ClientRequestException is caught here; any other failure propagates to the caller.
        return try {
            httpClient.post {
                val body = buildJsonObject {
                    put("voucherCode", voucherCode)
                }
                val timestamp = Date().time.toString()
                url {
                    appendPathSegments("voucher", "activate")
                    header(HttpHeaders.Authorization, "Bearer $bearerToken")
                    header("deviceId", deviceId)
                    header("timestamp", timestamp)
                    setBody(body)
                }
            }.body()
        } catch (e: ClientRequestException) {
            // Client errors still carry a voucher response body.
            e.response.body()
        }
    }

    /**
     * The content id and subscription token travel as query parameters, e.g.
     * starzplay/token?contentId=c1&subscriptionToken=t1, and the request has no body.
     */
    override suspend fun getContentToken(contentId: String, subscriptionToken: String, bearerToken: String): StarzplayContentTokenResponse {
        return httpClient.post {
            val timestamp = Date().time.toString()
            url {
                appendPathSegments("starzplay", "token")
                parameters.append("contentId", contentId)
                parameters.append("subscriptionToken", subscriptionToken)
                header(HttpHeaders.Authorization, "Bearer $bearerToken")
                header("deviceId", deviceId)
                header("timestamp", timestamp)
            }
        }.body()
    }

    /**
     * Posts only the phone number to otp/send; the bearer token is required here, unlike in
     * fetchMuid.
     */
    override suspend fun fetchLink(phoneNumber: String, bearerToken: String): SendSmsResponseDto = httpClient.post {
        val body = buildJsonObject {
            put("number", phoneNumber)
        }
        val timestamp = Date().time.toString()
        url {
            appendPathSegments("otp", "send")
            header(HttpHeaders.Authorization, "Bearer $bearerToken")
            header("deviceId", deviceId)
            header("timestamp", timestamp)
            setBody(body)
        }
    }.body()

    override suspend fun createSession(sessionInfo: SessionInfo, bearerToken: String): SessionResponse {
        // A POST is chosen only when sessionUuid is non-null and empty. For example, "" gives a
        // POST with no sessionId, "abc" gives a PUT with sessionId "abc", and null also gives a
        // PUT, whose sessionId is then written as JSON null.
        return if (sessionInfo.sessionUuid?.isEmpty() == true) {
            httpClient.post { createBody(this, sessionInfo, bearerToken, ApiMethods.POST) }.body()
        } else {
            httpClient.put { createBody(this, sessionInfo, bearerToken, ApiMethods.PUT) }.body()
        }
    }

    /**
     * Reads the bookmarks path filtered by the contentId query parameter and decodes a JSON array
     * into a list of VideoResponse.
     */
    override suspend fun getSubscriptions(bearerToken: String, contentId: String): List<VideoResponse> {
        return httpClient.get {
            val timestamp = Date().time.toString()
            url {
                appendPathSegments("bookmarks")
                parameters.append("contentId", contentId)
                header(HttpHeaders.Authorization, "Bearer $bearerToken")
                header("deviceId", deviceId)
                header("timestamp", timestamp)
            }
        }.body()
    }

    /**
     * This GET sends no parameters beyond the standard headers; the server picks the subscription
     * from the bearer token and deviceId.
     */
    override suspend fun getActiveSubscription(bearerToken: String): ActiveSubscriptionResponse {
        return httpClient.get {
            val timestamp = Date().time.toString()
            url {
                appendPathSegments("subscription")
                header(HttpHeaders.Authorization, "Bearer $bearerToken")
                header("deviceId", deviceId)
                header("timestamp", timestamp)
            }
        }.body()
    }

    /**
     * Fills a builder supplied by createSession instead of building its own; it is suspend because
     * fetchMuid may make a network call while the body is built.
     */
    suspend fun createBody(builder: HttpRequestBuilder, data: SessionInfo, bearerToken: String, methods: ApiMethods) {
        val timestamp = Date().time.toString()
        val body = buildJsonObject {
            put("muid", fetchMuid().muid)
            // The session id is added only on the update (PUT) path, so a create request never
            // names a session.
            if (methods == ApiMethods.PUT) put("sessionId", data.sessionUuid)
            // The nested sessionInfo object copies the six SessionInfo fields by name, so renaming
            // a JSON key here changes the request contract.
            put("sessionInfo", buildJsonObject {
                put("deviceType", data.deviceType)
                put("deviceOSVersion", data.deviceOSVersion)
                put("appVersion", data.appVersion)
                put("sentryId", data.sentryId)
                put("interfaceLanguage", data.interfaceLanguage)
                put("lastSeen", data.lastSeen)
            })
        }
        // As in the other methods, the headers and body are set on the builder from inside the url
        // block, and both POST and PUT use the session path.
        builder.url {
            appendPathSegments("session")
            builder.header(HttpHeaders.Authorization, "Bearer $bearerToken")
            builder.header("deviceId", deviceId)
            builder.header("timestamp", timestamp)
            builder.setBody(body)
        }
    }
}
