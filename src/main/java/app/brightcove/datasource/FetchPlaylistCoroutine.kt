package app.brightcove.datasource

import kotlinx.coroutines.CoroutineScope
import tv.accedo.elevate.domain.model.Asset
import timber.log.Timber

class FetchPlaylistCoroutine(
    private val dataSource: ContentDataSourceImpl,
    private val playlistId: String,
    private val page: Int,
    private val pageSize: Int,
) {
    /**
     * Any exception from the request or mapping becomes a failed Result. It is logged here and
     * still returned to the caller. The API pages by item offset, so page n starts at n * pageSize.
     */
    suspend operator fun invoke(scope: CoroutineScope): Result<List<Asset>> =
        runCatching { dataSource.apiClient.getPlaylist(playlistId, page * pageSize, pageSize).map(dataSource.assetToDomainMapper::toContent) }
            .onFailure {
                Timber.d("Error fetching playlist:")
                it.printStackTrace()
            }
}
