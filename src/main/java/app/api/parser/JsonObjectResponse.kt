package app.api.parser

import app.api.http.ApiResponse
import app.api.model.ApiException
import android.util.Pair
import org.json.JSONObject

/**
 * Reads a session answer `{"sessionKey": …, "expiration": epoch ms}` into (key, expiry).
 */
class JsonObjectResponse {
    @Throws(ApiException::class)
    fun parse(response: ApiResponse): Pair<String, Long> {
        try {
            val json = JSONObject(response.bodyString())
            return Pair(json.getString("sessionKey"), json.getLong("expiration"))
        } catch (e: Exception) {
            throw ApiException(3, e)
        }
    }
}
