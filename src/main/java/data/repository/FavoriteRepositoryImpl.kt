/*
 * Reports and changes whether a media asset is a favorite, picking the online or offline local
 * store by whether a user is logged in. A user counts as logged in when the stored credentials
 * have a non-empty id. Reads follow the credentials flow and switch stores whenever it emits.
 * Writes first notify the backend for logged-in users and then always update the local store.
 */
package data.repository

import app.auth.ShowRepository
import app.repository.FavoritesRepository
import app.repository.SubscriptionApi
import app.repository.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.domain.model.MediaAsset

public class FavoriteRepositoryImpl(
    localDataSource: LocalDataSourceImpl,
    val localUserAuthDataSource: UserRepository,
    private val middlewareDataSource: SubscriptionApi,
) : ShowRepository {
    /**
     * The same local data source object, used through its FavoritesRepository type.
     */
    val localFavoriteDataSource: FavoritesRepository = localDataSource

    /**
     * flatMapLatest cancels the previous inner flow on every credentials emission, even one that
     * leaves the login state unchanged, and resubscribes to the matching store.
     */
    override fun observeFavorite(id: String): Flow<Boolean> =
        localUserAuthDataSource.userCredentialsFlow
            .map { credentials -> credentials.id.isNotEmpty() }
            .flatMapLatest { isLoggedIn ->
                flow {
                    emitAll(
                        if (isLoggedIn) {
                            localFavoriteDataSource.observeFavoriteOnline(id)
                        } else {
                            localFavoriteDataSource.observeFavoriteOffline(id)
                        },
                    )
                }
            }

    override suspend fun updateFavorite(
        asset: MediaAsset,
        isFavorite: Boolean,
    ) {
        // Credentials are read once, so a login change during the backend call does not affect
        // which flag the local update gets.
        val credentials = localUserAuthDataSource.userCredentials
        val userId = if (credentials.id.isNotEmpty()) credentials.id else null
        val isLoggedIn = userId != null
        if (isLoggedIn) {
            userId?.let { uid ->
                // Call backend to add/remove favorite
                if (isFavorite) {
                    middlewareDataSource.addFavorite(
                        uid,
                        asset.id,
                    )
                } else {
                    middlewareDataSource.removeFavorite(
                        uid,
                        asset.id,
                    )
                }
            }
        }

        // This runs whether or not the user is logged in, and gets that flag. It does not run if
        // the backend call throws first.
        localFavoriteDataSource.updateFavorite(asset, isFavorite, isLoggedIn)
    }
}
