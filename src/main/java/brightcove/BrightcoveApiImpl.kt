/*
 * Each fetch builds a GET request with a path relative to the account URL, runs it on the shared
 * httpClient, and decodes the body into a BCOVVideoList or a single BCOVVideo. The locale is not
 * sent with requests; it sits inside the video serializer registered in the client's serializers
 * module. So init builds the client once, and setLocale builds a whole new one. The policy-key
 * header is also fixed when the client is built.
 */
package brightcove

import app.brightcove.model.BCOVError
import app.brightcove.model.BCOVVideo
import app.brightcove.model.BCOVVideoList
import app.brightcove.serializers.BCOVErrorSerializer
import app.brightcove.serializers.BCOVVideoListSerializer
import app.brightcove.serializers.BCOVVideoSerializer
import app.http.config.createHttpClient
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder
import io.ktor.http.appendPathSegments
import kotlinx.serialization.modules.SerializersModule

class BrightcoveApiImpl(
    private val baseUrl: String,
    private val accountId: String,
    private val policyKey: String,
    localeCode: String,
) : BrightcoveApi {
    /**
     * Assigned by initClient from init before any fetch can run, and replaced on each setLocale;
     * fetches read whatever client is current.
     */
    private lateinit var httpClient: HttpClient

    init {
        initClient(localeCode)
    }

    override suspend fun getSeasons(seriesId: String): List<BCOVVideo> {
        val call =
            HttpRequestBuilder()
                .apply {
                    url {
                        appendPathSegments("videos")
                        // Each term with a leading plus must match, so only season entries of this
                        // series are returned.
                        parameters.append("q", "+1001assettypeinternal:season +1001seriesid:$seriesId")
                        // Only the first 1000 matches are fetched, because this method does no
                        // paging.
                        parameters.append("limit", "1000")
                    }
                    method = HttpMethod.Get
                }
                .let {
                    HttpStatement(it, httpClient)
                }

        val response = call.execute()
        return response.body<BCOVVideoList>().videos
    }

    override suspend fun getEpisodes(
        seriesId: String,
        seasonId: String,
    ): List<BCOVVideo> {
        val call =
            HttpRequestBuilder()
                .apply {
                    url {
                        appendPathSegments("videos")
                        parameters.append(
                            "q",
                            "+1001assettypeinternal:episode +1001seriesid:$seriesId +1001seasonid:$seasonId",
                        )
                        // As in getSeasons, at most 1000 episodes come back for the series and
                        // season pair.
                        parameters.append("limit", "1000")
                    }
                    method = HttpMethod.Get
                }
                .let {
                    HttpStatement(it, httpClient)
                }

        val response = call.execute()
        return response.body<BCOVVideoList>().videos
    }

    override suspend fun getPlaylist(
        playlistId: String,
        offset: Int,
        limit: Int,
    ): List<BCOVVideo> {
        val call =
            HttpRequestBuilder()
                .apply {
                    url {
                        appendPathSegments("playlists", playlistId)
                        parameters.append("offset", offset.toString())
                        // Offset and limit pass through unchanged, so the caller does the paging,
                        // for example offset 20 with limit 20 for the second page.
                        parameters.append("limit", limit.toString())
                    }
                    method = HttpMethod.Get
                }
                .let {
                    HttpStatement(it, httpClient)
                }

        val response = call.execute()
        return response.body<BCOVVideoList>().videos
    }

    override fun setLocale(localeCode: String) {
        // Rebuilding the client is the only way to change the locale the video serializer decodes
        // with.
        initClient(localeCode)
    }

    override suspend fun getVideo(videoId: String): BCOVVideo {
        val call =
            HttpRequestBuilder()
                .apply {
                    url {
                        appendPathSegments("videos", videoId)
                    }
                    method = HttpMethod.Get
                }
                .let {
                    HttpStatement(it, httpClient)
                }

        val response = call.execute()
        return response.body<BCOVVideo>()
    }

    // Rebuilds the client so that the video serializer uses the given locale.
    private fun initClient(localeCode: String) {
        val accountUrl =
            URLBuilder(baseUrl).apply { appendPathSegments(accountId) }.buildString() + "/"

        val headers =
            mapOf(
                "Content-Type" to "application/json",
                "Authorization" to "BCOV-Policy $policyKey",
            )

        val serializersModule =
            SerializersModule {
                // One serializer instance serves both single videos and list items, so both decode
                // with the same locale.
                val videoSerializer = BCOVVideoSerializer(localeCode)
                val errorSerializer = BCOVErrorSerializer()
                contextual(BCOVError::class, errorSerializer)
                contextual(BCOVVideo::class, videoSerializer)
                contextual(BCOVVideoList::class, BCOVVideoListSerializer(videoSerializer, errorSerializer))
            }

        // The field is still unset on the first call, which comes from init, so the check avoids
        // reading a lateinit value before it is assigned.
        val previousClient = if (::httpClient.isInitialized) httpClient else null
        httpClient = createHttpClient(accountUrl, headers, serializersModule)
        // The old client is closed only after the field points at the new one, so calls made
        // afterwards never pick up a closed client.
        previousClient?.close()
    }
}
