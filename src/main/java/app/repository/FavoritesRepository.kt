/*
 * Declares storage for favourites and watch progress. The observe calls return Flows of assets,
 * episodes, a movie or a favourite flag, and the update calls are suspending writes. Most calls
 * take an isAuthenticated or isSignedIn flag; observeFavoriteOnline and observeFavoriteOffline
 * split that choice into two methods.
 */
package app.repository

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie

interface FavoritesRepository {

    suspend fun deleteUserData()

    fun observeWatchedAssets(isAuthenticated: Boolean): Flow<List<Asset>>

    fun observeFavoriteAssets(isAuthenticated: Boolean): Flow<List<Asset>>

    suspend fun updateList(assets: List<Asset>, isAuthenticated: Boolean)

    /**
     * Unlike the asset lists, the episode list may be null.
     */
    fun observeWatchedEpisodes(id: String, isAuthenticated: Boolean): Flow<List<Episode>?>

    fun observeWatchedMovie(id: String, isAuthenticated: Boolean): Flow<Movie?>

    fun observeFavoriteContent(id: String, isAuthenticated: Boolean): Flow<Boolean>

    suspend fun updateFavorite(asset: Asset, isFavorite: Boolean, isAuthenticated: Boolean)

    suspend fun updateWatchedProgress(
        asset: Asset,
        seconds: Long,
        duration: Long,
        isSignedIn: Boolean
    )

    /** Whether the asset is a favourite of the signed-in user. */
    fun observeFavoriteOnline(id: String): Flow<Boolean>

    /** Whether the asset is a favourite of the signed-out viewer. */
    fun observeFavoriteOffline(id: String): Flow<Boolean>
}
