package usecase.impl

import data.repository.FavoriteAssetIdsFlow
import data.repository.FavoriteRepositoryImpl
import data.repository.WatchSessionFlatMap
import data.repository.WatchedAssetIdsFlow
import data.repository.WatchedAssetsFlatMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest
import tv.accedo.elevate.domain.model.Asset

/**
 * Reads and writes the user's watch or favourite state through FavoriteRepositoryImpl.
 * observeSession watches the stored user credentials through an id flow. Each new id list is
 * mapped to assets. updateWatchedProgress writes the playback position to the local favourite data
 * source.
 */
class WatchProgressUseCase(
    private val repository: FavoriteRepositoryImpl,
    private val kind: Int
) {

    // Kind 0 uses the favourite asset flow, every other kind the watched asset flow
    fun observeSession(): Flow<List<Asset>> {
        return when (kind) {
            0 -> {
                val userCredentialsFlow = repository.localUserAuthDataSource.userCredentialsFlow
                // transformLatest cancels the mapping of an older id list once a newer list
                // arrives. Only assets for the latest ids are emitted.
                FavoriteAssetIdsFlow(userCredentialsFlow).transformLatest(WatchSessionFlatMap(repository))
            }

            else -> {
                val userCredentialsFlow = repository.localUserAuthDataSource.userCredentialsFlow
                WatchedAssetIdsFlow(userCredentialsFlow).transformLatest(WatchedAssetsFlatMap(repository))
            }
        }
    }

    suspend fun updateWatchedProgress(asset: Asset, currentTime: Long, duration: Long) {
        // A user counts as signed in when the stored credentials carry a non-empty id. An empty id
        // records the progress as signed out.
        val isLoggedIn = repository.localUserAuthDataSource.userCredentials.id.isNotEmpty()
        repository.localFavoriteDataSource.updateWatchedProgress(
            asset = asset,
            seconds = currentTime,
            duration = duration,
            isSignedIn = isLoggedIn
        )
    }

}
