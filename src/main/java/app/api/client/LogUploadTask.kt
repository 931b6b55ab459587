/*
 * Uploads a batch of log entries as one JSON array POST, filtered by a threshold level the server
 * chooses. The level comes from the shared LogLevelCache while its expiry is still ahead of the
 * estimated server time, which is elapsedRealtime plus the client's clockOffset. Otherwise the
 * level is fetched from /application/log/level and stored back in the cache. Nothing is sent when
 * the level is off. Both requests go through the client's authorizedRequest, so either one may
 * trigger a session request first.
 */
package app.api.client

import android.os.SystemClock
import android.util.Pair
import app.api.http.BackgroundTask
import app.api.model.ApiException
import app.api.model.LogEntry
import app.api.model.LogLevel
import java.util.ArrayList
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * Task that uploads the given logs to the server, using the log level requested by the server.
 */
class LogUploadTask(
    val logLevelCache: LogLevelCache,
    val logs: ArrayList<LogEntry>
) : BackgroundTask<Void, Exception>() {
    override fun doWork() {
        val client = logLevelCache.client
        val cached = logLevelCache.cachedLevel
        val logLevel: LogLevel
        // The cached pair holds the level and an expiry in server-clock milliseconds. Example: a
        // level fetched with a Date of 1_000_000 stays in use until elapsedRealtime plus
        // clockOffset reaches 1_900_000.
        if (cached != null && cached.second > SystemClock.elapsedRealtime() + client.clockOffset) {
            logLevel = cached.first
        } else {
            val response = client.authorizedRequest("${client.baseUrl}/application/log/level")
                .execute(client.httpClient)
            val result = try {
                // valueOf needs the exact enum name, so an unknown or differently cased level, a
                // missing key or a non-JSON body is rethrown as an ApiException.
                val level = LogLevel.valueOf(JSONObject(response.bodyString()).getString("logLevel"))
                // With 15 minutes TTL
                Pair(level, response.date() + 900_000L)
            } catch (e: Exception) {
                throw ApiException(3, e)
            }
            // Storing the level on the shared cache lets later tasks built with the same
            // LogLevelCache skip this request until it expires.
            logLevelCache.cachedLevel = result
            logLevel = result.first
        }
        if (LogLevel.off != logLevel) {
            val batchLog = JSONArray()
            for (log in logs) {
                // An entry passes when its priority number is no greater than the threshold's, so
                // LogLevel's numbering decides which levels are sent.
                if (log.level.priority <= logLevel.priority) {
                    batchLog.put(log.toJson())
                }
            }
            Timber.Forest.log(
                3,
                String.format(
                    "Sending out batch logs, with logLevel equals or higher \"%s\"",
                    logLevel.name
                )
            )
            val batchUpload =
                client.authorizedRequest("${client.baseUrl}/application/logs/")
            val payload = batchLog.toString()
            var body: RequestBody? = null
            try {
                if (payload.isNotEmpty()) {
                    val bytes = payload.toByteArray(batchUpload.charset)
                    val length = bytes.size
                    okhttp3.internal.checkOffsetAndCount(bytes.size.toLong(), 0L, length.toLong())
                    body = bytes.toRequestBody(null, 0, length)
                }
                batchUpload.builder.method("POST", body)
            } catch (e: Exception) {
                Timber.Forest.e(e)
            }
            // Content-Type is set explicitly because the body is built with a null media type.
            batchUpload.setHeader("Content-Type", "application/json")
            batchUpload.execute(client.httpClient)
        }
    }
}
