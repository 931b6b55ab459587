/*
 * Talks to the CMS over one OkHttpClient and shares a single session token across calls.
 * authorizedRequest stamps requests with X-Session from getSession. getSession refreshes the token
 * under a ConditionVariable when it is missing or expired, and resets clockOffset from each
 * session response's Date header. That keeps elapsedRealtime() plus clockOffset close to server
 * time for the expiry checks here and in LogUploadTask. getAllMetadata keeps a file cache in
 * filesDir: a fresh 200 or 204 body is stored with its date, and otherwise the stored copy is
 * served.
 */
package app.api.client

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.ConditionVariable
import android.os.SystemClock
import android.text.TextUtils
import android.util.Pair
import app.api.ApiService
import app.api.http.ApiRequest
import app.api.http.ApiResponse
import app.api.model.ApiException
import app.api.model.ApplicationStatus
import app.api.parser.JsonObjectResponse
import java.nio.charset.StandardCharsets
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.json.JSONObject
import timber.log.Timber

/**
 * HTTP client for the metadata, status and session endpoints.
 */
class OneApiClient(
    val appKey: String,
    val userId: String
) : ApiService {

    /**
     * Session token and its expiry in server-clock milliseconds; null until the first getSession
     * call.
     */
    var cachedSession: Pair<String, Long>? = null
    /**
     * The initial value makes elapsedRealtime() plus this equal System.currentTimeMillis() until a
     * session response replaces it with the server's Date.
     */
    var clockOffset = System.currentTimeMillis() - SystemClock.elapsedRealtime()
    /** CMS address; the system property cms.baseUrl points it elsewhere (e.g. at the stand-in server). */
    val baseUrl: String = System.getProperty("cms.baseUrl") ?: "https://api.platform.example"
    /**
     * Open while no session refresh is running; it is created open so the first getSession does
     * not wait.
     */
    val sessionLock = ConditionVariable(true)
    var httpClient: OkHttpClient

    init {
        LogLevelCache(this)
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.connectTimeout(5000L, TimeUnit.MILLISECONDS)
        clientBuilder.readTimeout(10000L, TimeUnit.MILLISECONDS)
        // Requests here and in LogUploadTask run on this client, with a 5 s connect timeout and a
        // 10 s read timeout.
        httpClient = clientBuilder.build()

    }

    @Throws(ApiException::class)
    override fun getAllMetadata(context: Context): JSONObject {
        val metadataUrl = "$baseUrl/metadata/"
        val metadataCache = MetadataRequest(this, context, metadataUrl)
        var isLoaded = false
        try {
            // Drop files cached by older SDK versions
            val sdkVersion = FileCache.read(context, "OneSdkVersion") as Int?
            if (sdkVersion == null || sdkVersion < 100) {
                val files = context.filesDir.listFiles()
                for (file in files!!) {
                    if (file.name.startsWith("ONE")) {
                        file.delete()
                    }
                }
            }
            FileCache.write(
                context,
                100,
                "OneSdkVersion"
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val client = metadataCache.client
        val request = uri(metadataCache.url)
        val requestUrl = request.url
        val hash = MetadataRequest.cacheKey(requestUrl)
        // Both names hash the same string: the URL cache key, appKey and the literal text "null".
        // The body file and its ".t" timestamp file are therefore paired per URL and app key.
        val metadataAssetName = "ONE" + MetadataRequest.hash(
            hash + client.appKey + null
        )
        val cacheInfoKey = "ONE" + MetadataRequest.hash(
            MetadataRequest.cacheKey(requestUrl) + client.appKey + null
        ) + ".t"
        var response: ApiResponse? = null
        var cause: Throwable? = null
        try {
            // Opening and closing the stream only tests whether the timestamp file exists; if it
            // fails, isLoaded stays false.
            context.applicationContext.openFileInput(cacheInfoKey).close()
            isLoaded = true
        } catch (e: Exception) {
            // No cached timestamp yet
        }
        try {
            if (isLoaded) {
                // The stored response date becomes If-Modified-Since, so the server can answer
                // without a body when nothing has changed.
                val lastModified = FileCache.read(context, cacheInfoKey) as Long?
                if (lastModified != null) {
                    request.setHeader(
                        "If-Modified-Since",
                        MetadataRequest.dateFormat.format(Date(lastModified))
                    )
                }
            }
            // getSession may make its own request; its ApiException is caught below just like a
            // failed metadata call.
            request.setHeader("X-Session", client.getSession())
            response = request.execute(
                client.httpClient,
            )
            cause = null
        } catch (e: ApiException) {
            Timber.Forest.e(e)
            Timber.Forest.log(4, "Something went wrong. Going into offline mode for: $requestUrl")
            // The cause is kept only so it can be attached if the offline cache also fails.
            cause = e.cause
            response = null
        }
        // Only a 200 or 204 that has a body refreshes the cache. Anything else, such as a 304
        // after If-Modified-Since, falls through to the stored copy.
        if (response != null
            && (response.code == 200 || response.code == 204)
        ) {
            val byteArray = response.body
            if (byteArray != null) {
                val metadata = try {
                    JSONObject(String(byteArray, StandardCharsets.UTF_8))
                } catch (e: Exception) {
                    // A fresh body that cannot be parsed throws here and does not fall back to the
                    // cache.
                    throw ApiException(3, e)
                }
                FileCache.write(context, byteArray, metadataAssetName)
                // The server's Date, not the device clock, is stored as the next If-Modified-Since
                // value.
                FileCache.write(context, response.date(), cacheInfoKey)
                Timber.Forest.log(4, "Storing in offline cache: $requestUrl")
                return metadata
            }
        }
        try {
            // Another existence probe, this time for the cached body.
            context.applicationContext.openFileInput(metadataAssetName).close()
            isLoaded = true
        } catch (e: Exception) {
            isLoaded = false
        }
        var metadata: JSONObject? = null
        if (isLoaded) {
            val byteArray = FileCache.read(context, metadataAssetName) as ByteArray?
            try {
                metadata = JSONObject(String(byteArray!!, StandardCharsets.UTF_8))
            } catch (e: Exception) {
                throw ApiException(3, e)
            }
        }
        if (metadata == null) {
            Timber.Forest.log(5, "Failed to serve from offline cache: $requestUrl")
            // Reached when no body was cached; cause is null if the request succeeded with a
            // status other than 200 or 204.
            throw ApiException(5, cause)
        }
        try {
            Timber.Forest.log(4, "Serving from offline cache: $requestUrl")
            return metadata
        } catch (e: ClassCastException) {
            Timber.Forest.log(5, "Failed to serve from offline cache: $requestUrl")
            context.applicationContext.deleteFile(metadataAssetName)
            context.applicationContext.deleteFile(cacheInfoKey)
            throw ApiException(6, e)
        }
    }

    /**
     * Any ApiException, including a parse failure, yields an ERROR status instead of
     * propagating.
     */
    override fun getApplicationStatus(): ApplicationStatus {
        try {
            val response = authorizedRequest("$baseUrl/status").execute(httpClient)
            try {
                val json = JSONObject(response.bodyString())
                // Uppercasing with Locale.US lets a lowercase status match its enum constant
                // whatever the device locale. An unknown name makes valueOf throw, which ends as
                // the ERROR status.
                val status = ApplicationStatus.Status.valueOf(json.getString("status").uppercase(Locale.US))
                // optString returns an empty string, not null, when message is absent.
                val message = json.optString("message")
                return ApplicationStatus(status, message)
            } catch (e: Exception) {
                throw ApiException(3, e)
            }
        } catch (e: ApiException) {
            Timber.Forest.e(e)
            return ApplicationStatus(ApplicationStatus.Status.ERROR, null)
        }
    }

    /**
     * Retrieve a pre-prepared request with a valid session, for the specified request URI.
     * @param uri The request URI to use
     * @return a pre-prepared request object, ready for sending out to the server.
     */
    @Throws(ApiException::class)
    fun authorizedRequest(uri: String): ApiRequest {
        val request = uri(uri)
        // This may wait on another thread's refresh, or make a session request, before the header
        // is set.
        val session = getSession()
        request.setHeader("X-Session", session)
        return request
    }

    /**
     * Retrieves a valid session for the current user.
     *
     *
     * If there is no session yet or the existing one has expired, a new session gets created. This
     * session will be stored internally, and all subsequent requests will utilize this session.
     *
     * @return The assigned and validated session, or a new session if the existing one has expired.
     */
    @Throws(ApiException::class)
    fun getSession(): String {
        // Returns at once while the lock is open, and waits while another caller holds it closed
        // for a refresh.
        sessionLock.block()
        val session = cachedSession
        // A session counts as expired when its expiry is at or before the estimated server time.
        // Example: a Date of 10_000 at uptime 4_000 gives an offset of 6_000. At uptime 5_000 the
        // estimate is 11_000, so an expiry of 11_000 triggers a refresh.
        if (session == null || session.second <= SystemClock.elapsedRealtime() + clockOffset
        ) {
            sessionLock.close()
            try {
                val request =
                    uri("$baseUrl/session")
                // The session request uses uri rather than authorizedRequest, so it identifies
                // itself by app key and user id instead of X-Session.
                request.setHeader("X-Application-Key", appKey)
                request.setHeader("X-User-Id", userId)
                val response = request.execute(
                    httpClient,
                )
                // Recomputed on each session response, so later expiry checks, including the log
                // level cache, follow the server clock.
                clockOffset = response.date() - SystemClock.elapsedRealtime()
                cachedSession = JsonObjectResponse().parse(response)
            } finally {
                // Opened in finally so waiting callers are released even when the refresh throws.
                sessionLock.open()
            }
        }
        return cachedSession!!.first
    }


    companion object {
        /**
         * Prepares a request for the specified URL.
         */
        @JvmStatic
        fun uri(uri: String): ApiRequest {
            val providerIDType = "gid"
            val providerIDValue: String? = null

            var temp = Uri.parse(uri)
            // Add provider specific params to the request
            if (!TextUtils.isEmpty(providerIDValue)) {
                temp = temp.buildUpon().appendQueryParameter(providerIDType, providerIDValue)
                    .build()
            }
            return ApiRequest(temp.toString())
        }
    }


}
