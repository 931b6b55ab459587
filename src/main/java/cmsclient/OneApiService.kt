/*
 * Locale and entry reads build a URL under the client's base URL and share get. Log upload skips
 * get and runs a LogUploadTask with the single log-level cache made for each service.
 */
package cmsclient

import android.net.Uri
import app.api.client.LogLevelCache
import app.api.client.LogUploadTask
import app.api.client.OneApiClient
import app.api.model.ApiException
import app.api.model.LogEntry
import cms.PublishService
import org.json.JSONObject

/**
 * [PublishService] over the CMS client: sends the requests with [client]'s session; an answer
 * other than 2xx or one that is not JSON throws ApiException(3).
 */
class OneApiService(private val client: OneApiClient) : PublishService {
    private val logLevelCache = LogLevelCache(client)

    override fun getLocales(): JSONObject = get("${client.baseUrl}/locales")

    override fun getEntry(id: String, locale: String?): JSONObject {
        // Encoding the id keeps characters such as a slash or a question mark inside one path
        // segment.
        val uri = Uri.parse("${client.baseUrl}/entries/${Uri.encode(id)}").buildUpon()
        if (locale != null) uri.appendQueryParameter("locale", locale)
        return get(uri.build().toString())
    }

    override fun uploadLogs(logs: List<LogEntry>) {
        // The task gets its own copy of the list, so later changes to the caller's list don't
        // reach it.
        LogUploadTask(logLevelCache, ArrayList(logs)).doWork()
    }

    @Throws(ApiException::class)
    private fun get(url: String): JSONObject {
        val response = client.authorizedRequest(url).execute(client.httpClient)
        if (response.code !in 200..299) throw ApiException(3, null)
        return try {
            JSONObject(response.bodyString())
        } catch (e: Exception) {
            throw ApiException(3, e)
        }
    }
}
