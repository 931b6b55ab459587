package app.favorites.api

import model.SearchResponse
import tv.accedo.elevate.service.login.model.AddRemoveFavoriteResponse

/**
 * The favourites service: an account's favourite items, each call with the user's bearer token.
 */
interface FavoritesApi {
    suspend fun addFavorites(accountId: String, token: String, itemId: String): AddRemoveFavoriteResponse

    suspend fun fetchFavorites(accountId: String, token: String): List<SearchResponse>

    suspend fun removeAllFavorites(accountId: String, token: String): Boolean

    suspend fun removeFavorites(accountId: String, token: String, itemId: String): AddRemoveFavoriteResponse
}
