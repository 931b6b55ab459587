/*
 * Implements the lane, search and similarity calls over one shared HTTP client, each sending a
 * JSON body that carries the app key and a params object. Each method builds its body, posts it,
 * and decodes the response into the model type its signature returns. No state is kept between
 * calls beyond the client and the app key.
 */
package jump.api

import app.http.config.createHttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import jump.model.JumpRecommendations
import jump.model.JumpSearchResults
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

class JumpTvApiImpl(
    baseUrl: String,
    private val appKey: String
) : JumpTvApi {

    /**
     * Built once per instance and reused by all three calls, with the JSON content-type header set
     * as a default.
     */
    private val jumpHttpClient = createHttpClient(
        defaultUrl = baseUrl,
        headers = mapOf("Content-Type" to "application/json")
    )

    /**
     * Only the exact code "ar" maps to "arabic"; "AR", "en", null or any other value yields
     * "english".
     */
    private fun getLanguage(lang: String?) = if (lang == "ar") "arabic" else "english"

    override suspend fun getRecommendations(
        subscriberId: String?,
        id: String?,
        language: String?
    ): JumpRecommendations {
        // Each call is a POST with a JSON body (a GET body would be dropped by the engine). The
        // "resource" field names the operation, and "params" holds its arguments.
        return jumpHttpClient.post {
            url {
                // Though written inside url, contentType and setBody resolve to the enclosing
                // request builder, so they set the request's header and body.
                contentType(ContentType.Application.Json)
                setBody(
                    buildJsonObject {
                        put("resource", "ConfiguredLane")
                        put("appKey", appKey)
                        putJsonObject("params") {
                            // A null id is written as JSON null, not as a string.
                            put("id", id)
                            // toString on a null subscriber gives the string "null", while an
                            // empty subscriber stays an empty string, unlike in getSearch.
                            put("subscriberId", subscriberId.toString())
                            put("language", getLanguage(language))
                            put("includeMetadata", true)
                        }
                    }
                )
            }
        }.body()
    }

    override suspend fun getSearch(
        subscriberId: String?,
        patterns: String?,
        language: String?
    ): JumpSearchResults {
        return jumpHttpClient.post {
            url {
                contentType(ContentType.Application.Json)
                setBody(
                    buildJsonObject {
                        put("resource", "search")
                        put("appKey", appKey)
                        putJsonObject("params") {
                            // A missing subscriber is sent as the literal "null"
                            if (subscriberId.isNullOrEmpty()) {
                                put("subscriberId", "null")
                            } else {
                                put("subscriberId", subscriberId)
                            }
                            // A null pattern is sent as JSON null.
                            put("patterns", patterns)
                            put("language", getLanguage(language))
                            put("includeMetadata", true)
                        }
                    }
                )
            }
        }.body()
    }

    override suspend fun getAssetRecommendations(
        subscriberId: String?,
        contentId: String?,
        language: String?
    ): JumpRecommendations {
        return jumpHttpClient.post {
            url {
                contentType(ContentType.Application.Json)
                setBody(
                    buildJsonObject {
                        put("resource", "contentSimilarity")
                        put("appKey", appKey)
                        putJsonObject("params") {
                            // Same conversion as in getRecommendations: null becomes "null" and an
                            // empty subscriber stays empty.
                            put("subscriberId", subscriberId.toString())
                            put("contentId", contentId)
                            put("language", getLanguage(language))
                            put("includeMetadata", true)
                        }
                    }
                )
            }
        }.body()
    }
}
