package usecase.impl

import androidx.datastore.preferences.protobuf.h1_2
import data.repository.FavoriteAssetIdsFlow
import data.repository.FavoriteRepositoryImpl
import data.repository.WatchSessionFlatMap
import data.repository.WatchedAssetIdsFlow
import data.repository.WatchedAssetsFlatMap
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Asset

class WatchProgressUseCase(
    private val repository: FavoriteRepositoryImpl,
    private val kind: Int
) {

    // Kind 0 uses the favourite asset flow, every other kind the watched asset flow
    fun observeSession(): Flow<Result<PlaybackSession?>> {
        return when (kind) {
            0 -> {
                // Each observeSession call builds a new pipeline over the current credentials
                // flow.
                val userCredentialsFlow = repository.localUserAuthDataSource.userCredentialsFlow
                h1_2.c1(FavoriteAssetIdsFlow(userCredentialsFlow), WatchSessionFlatMap(null, repository))
            }

            else -> {
                val userCredentialsFlow = repository.localUserAuthDataSource.userCredentialsFlow
                h1_2.c1(WatchedAssetIdsFlow(userCredentialsFlow), WatchedAssetsFlatMap(null, repository))
            }
        }
    }

    suspend fun updateWatchedProgress(asset: Asset, currentTime: Long, duration: Long) {
        // The signed-in flag comes from the credentials id, so an empty id records progress as
        // signed out.
        val isLoggedIn = repository.localUserAuthDataSource.userCredentials.id.isNotEmpty()
        // currentTime is passed as the seconds argument.
        repository.localFavoriteDataSource.updateWatchedProgress(
            asset = asset,
            seconds = currentTime,
            duration = duration,
            isSignedIn = isLoggedIn
        )
    }

}
