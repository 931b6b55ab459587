// Stand-in for the Brightcove Player SDK's catalogue client (com.brightcove.player.edge), which the
// registry does not serve. Only the members the app calls. It fetches videos from a playback API
// (the stand-in server's, in tests and the launcher).
package com.brightcove.player.edge

import android.os.Handler
import android.os.Looper
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.model.CuePoint
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Source
import com.brightcove.player.model.SourceCollection
import com.brightcove.player.model.Video
import com.brightcove.player.network.HttpRequestConfig
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject

/** One error of a catalogue request, as the playback API reports it. */
class CatalogError(val message: String, val catalogErrorCode: String, val catalogErrorSubcode: String) {
    override fun toString(): String = "CatalogError($catalogErrorCode/$catalogErrorSubcode: $message)"
}

/** Receives the video of a [Catalog.findVideoByID] call, or its errors, on the main thread. */
abstract class VideoListener {
    abstract fun onVideo(video: Video?)

    open fun onError(errors: List<CatalogError>) {}
}

/**
 * The playback API client: GET {baseUrl}/{accountId}/videos/{id} with the policy key
 * ("Authorization: BCOV-Policy {policy}"). [baseUrl] is the address the account segment follows,
 * e.g. the configuration's ovpEndpoint ".../playback/v1/accounts".
 */
class Catalog private constructor(
    private val eventEmitter: EventEmitter,
    private val accountId: String,
    private val baseUrl: String,
    private val policy: String,
) {
    class Builder(private val eventEmitter: EventEmitter, private val accountId: String) {
        /**
         * The SDK's builder starts from Brightcove's own playback API address. Here the base URL
         * starts empty, so without setBaseURL the URL has no host. URL() then throws, and the
         * listener gets one NETWORK_ERROR.
         */
        private var baseUrl = ""
        private var policy = ""

        fun setBaseURL(baseUrl: String): Builder = apply { this.baseUrl = baseUrl.trimEnd('/') }

        fun setPolicy(policy: String): Builder = apply { this.policy = policy }

        fun build(): Catalog = Catalog(eventEmitter, accountId, baseUrl, policy)
    }

    fun findVideoByID(videoId: String, listener: VideoListener) =
        findVideoByID(videoId, HttpRequestConfig.Builder().build(), listener)

    fun findVideoByID(videoId: String, config: HttpRequestConfig, listener: VideoListener) {
        val query = config.queryParameters.entries.joinToString("&") { (k, v) -> "$k=${URLEncoder.encode(v, "UTF-8")}" }
        val url = "$baseUrl/$accountId/videos/${URLEncoder.encode(videoId, "UTF-8")}" + if (query.isEmpty()) "" else "?$query"
        io.execute {
            val result: Any = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.setRequestProperty("Authorization", "BCOV-Policy $policy")
                try {
                    val ok = connection.responseCode in 200..299
                    val body = (if (ok) connection.inputStream else connection.errorStream)?.bufferedReader()?.use { it.readText() }.orEmpty()
                    if (ok) toVideo(JSONObject(body)) else toErrors(body, connection.responseCode)
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                listOf(CatalogError(e.toString(), "NETWORK_ERROR", "NETWORK_ERROR"))
            }
            main.post {
                @Suppress("UNCHECKED_CAST")
                if (result is Video) listener.onVideo(result) else listener.onError(result as List<CatalogError>)
            }
        }
    }

    private fun toErrors(body: String, code: Int): List<CatalogError> = try {
        val array = JSONArray(body)
        (0 until array.length()).map { i ->
            val e = array.getJSONObject(i)
            CatalogError(e.optString("message"), e.optString("error_code"), e.optString("error_subcode", e.optString("error_code")))
        }
    } catch (e: Exception) {
        listOf(CatalogError(body, "HTTP_$code", "HTTP_$code"))
    }

    companion object {
        private val io = Executors.newCachedThreadPool { r -> Thread(r, "catalog").apply { isDaemon = true } }
        private val main = Handler(Looper.getMainLooper())

        /** A playback API video object as a [Video]: sources by type, cue points in milliseconds. */
        internal fun toVideo(json: JSONObject): Video {
            val properties = HashMap<String, Any>()
            json.keys().forEach { key ->
                when (val value = json.get(key)) {
                    is JSONObject -> properties[key] = value.keys().asSequence().associateWith { value.get(it).toString() }
                    // text_tracks ({srclang}) and audio_tracks (language tags) as comma lists
                    is JSONArray -> properties[key] = (0 until value.length()).joinToString(",") { i ->
                        (value.get(i) as? JSONObject)?.optString("srclang") ?: value.get(i).toString()
                    }
                    JSONObject.NULL -> Unit
                    else -> properties[key] = value
                }
            }
            properties["duration"] = json.optLong("duration")
            val sources = json.optJSONArray("sources") ?: JSONArray()
            val collections = (0 until sources.length()).map { sources.getJSONObject(it) }.map { s ->
                val type = when (s.optString("type")) {
                    "application/dash+xml" -> DeliveryType.DASH
                    "application/x-mpegURL" -> DeliveryType.HLS
                    "video/mp4" -> DeliveryType.MP4
                    else -> DeliveryType.UNKNOWN
                }
                Source(s.optString("src"), type, mapOf("type" to s.optString("type")))
            }.groupBy { it.deliveryType }.map { (type, list) -> SourceCollection(list.toSet(), type) }.toSet()
            val cues = json.optJSONArray("cue_points") ?: JSONArray()
            val cuePoints = (0 until cues.length()).map { cues.getJSONObject(it) }.map { c ->
                CuePoint(
                    (c.optDouble("time") * 1000).toLong(),
                    if (c.optString("type") == "AD") CuePoint.CuePointType.AD else CuePoint.CuePointType.CODE,
                    mapOf("name" to c.optString("name"), "metadata" to c.optString("metadata")),
                )
            }
            return Video(properties, collections, cuePoints)
        }
    }
}
