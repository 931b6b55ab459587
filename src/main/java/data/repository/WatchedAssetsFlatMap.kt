package data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import tv.accedo.elevate.domain.model.Asset

// Re-emits the data source's flow for each new user id; the flag is whether the id is non-empty.
class WatchedAssetsFlatMap(
    private val repository: FavoriteRepositoryImpl,
) : suspend (FlowCollector<List<Asset>>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<Asset>>, query: String) {
        // Only the id's emptiness is passed, with no filter, and this suspends until that flow
        // completes.
        collector.emitAll(repository.localFavoriteDataSource.observeWatchedAssets(query.isNotEmpty()))
    }
}
