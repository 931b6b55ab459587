/*
 * Sends signed HTTP requests to a favorites service to add, list, remove one, or remove all
 * favorite items of an account. Each request carries the caller's bearer token and a session token
 * read once from the token supplier. It is signed over its method, path and a millisecond
 * timestamp with that session token, and sent through one shared client set up with the base URL
 * and JSON headers. Add, list and remove-one decode the response body, while remove-all reports
 * only whether the status was a success.
 */
package app.favorites.api

import account.TokenSupplier
import app.http.config.createHttpClient
import app.http.config.signRequest
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import io.ktor.http.path
import model.SearchResponse
import tv.accedo.elevate.domain.model.common.ApiMethods
import tv.accedo.elevate.service.login.model.AddRemoveFavoriteResponse
import java.util.Date

class FavoritesApiImpl(
    baseUrl: String,
    private val tokenSupplier: TokenSupplier,
    private val localeCode: String
) : FavoritesApi {

    /**
     * The supplier is invoked once, at construction, so every request from this instance reuses
     * the same session token.
     */
    private val accessToken: String = tokenSupplier()
    private val httpClient =
        createHttpClient(
            defaultUrl = baseUrl,
            headers =
                mapOf(
                    "Content-Type" to "application/json",
                    "User-Agent" to ""
                )
        )

    override suspend fun addFavorites(
        accountId: String,
        token: String,
        itemId: String
    ): AddRemoveFavoriteResponse {
        val httpRequest =
            HttpRequestBuilder().apply {
                // A single timestamp, in milliseconds since the epoch as a decimal string, feeds
                // both the signature and the X-Request-TimeStamp header, so the two always agree.
                val timeStamp = Date().time.toString()
                url.path("favorites", "accounts", accountId, "favorites", itemId)
                headers["Authorization"] = "Bearer $token"
                headers["X-Accedo-Authorization"] = accessToken
                method = HttpMethod.Put

                // The signed path string must match the URL path set above; if one changes without
                // the other, the signature covers a different path than the one requested. The
                // body is null because the PUT sends none.
                headers["X-1001-Signature"] = signRequest(
                    method = ApiMethods.PUT.name,
                    path = "/favorites/accounts/$accountId/favorites/$itemId",
                    timestamp = timeStamp,
                    bodyJson = null,
                    sessionKey = accessToken
                )
                headers["X-Session"] = accessToken
                headers["X-Request-TimeStamp"] = timeStamp
            }
        // The status is not checked here; the body is decoded directly into an
        // AddRemoveFavoriteResponse.
        return HttpStatement(httpRequest, httpClient).execute().body()
    }

    override suspend fun fetchFavorites(accountId: String, token: String): List<SearchResponse> {
        val httpRequest = HttpRequestBuilder().apply {
            val timeStamp = Date().time.toString()
            headers["Authorization"] = "Bearer $token"
            headers["X-Accedo-Authorization"] = accessToken
            url.path("favorites", "accounts", accountId, "favorites")
            // Only the path is signed, so this locale query parameter is not part of the signature
            // input.
            url.parameters["locale"] = localeCode
            method = HttpMethod.Get
            headers["X-1001-Signature"] = signRequest(
                method = ApiMethods.GET.name,
                path = "/favorites/accounts/$accountId/favorites",
                timestamp = timeStamp,
                bodyJson = null,
                sessionKey = accessToken
            )
            headers["X-Session"] = accessToken
            headers["X-Request-TimeStamp"] = timeStamp
        }
        // The body is decoded into a list of SearchResponse, with no status check first.
        return HttpStatement(httpRequest, httpClient).execute().body()
    }

    override suspend fun removeAllFavorites(accountId: String, token: String): Boolean {
        val httpRequest =
            HttpRequestBuilder().apply {
                val timeStamp = Date().time.toString()
                url.path("favorites", "accounts", accountId, "favorites")
                headers["Authorization"] = "Bearer $token"
                headers["X-Accedo-Authorization"] = accessToken
                method = HttpMethod.Delete

                headers["X-1001-Signature"] = signRequest(
                    method = ApiMethods.DELETE.name,
                    path = "/favorites/accounts/$accountId/favorites",
                    timestamp = timeStamp,
                    bodyJson = null,
                    sessionKey = accessToken
                )
                headers["X-Session"] = accessToken
                headers["X-Request-TimeStamp"] = timeStamp
            }
        // Unlike the other calls, no body is decoded; any non-2xx status becomes false.
        val response = HttpStatement(httpRequest, httpClient).execute()
        return response.status.isSuccess()
    }

    override suspend fun removeFavorites(
        accountId: String,
        token: String,
        itemId: String
    ): AddRemoveFavoriteResponse {
        val httpRequest =
            HttpRequestBuilder().apply {
                val timeStamp = Date().time.toString()
                url.path("favorites", "accounts", accountId, "favorites", itemId)
                headers["Authorization"] = "Bearer $token"
                headers["X-Accedo-Authorization"] = accessToken
                method = HttpMethod.Delete

                // The signing here is the same as in addFavorites, but with DELETE as the method,
                // so the signature differs for the same item path.
                headers["X-1001-Signature"] = signRequest(
                    method = ApiMethods.DELETE.name,
                    path = "/favorites/accounts/$accountId/favorites/$itemId",
                    timestamp = timeStamp,
                    bodyJson = null,
                    sessionKey = accessToken
                )
                headers["X-Session"] = accessToken
                headers["X-Request-TimeStamp"] = timeStamp
            }
        // The removal result is decoded from the body in the same way as an add.
        return HttpStatement(httpRequest, httpClient).execute().body()
    }

}
