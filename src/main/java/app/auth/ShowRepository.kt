package app.auth

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.MediaAsset

/**
 * Repository of the user's favourites: whether an asset is one, and setting it.
 */
interface ShowRepository {
    fun observeFavorite(id: String): Flow<Boolean>
    suspend fun updateFavorite(asset: MediaAsset, isFavorite: Boolean)
}
