package data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import tv.accedo.elevate.domain.model.Asset

/**
 * Re-emits the favourite assets of the data source for each new user id; the flag is whether the
 * id is non-empty (signed in).
 */
class WatchSessionFlatMap(
    private val repository: FavoriteRepositoryImpl,
) : suspend (FlowCollector<List<Asset>>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<Asset>>, query: String) {
        collector.emitAll(repository.localFavoriteDataSource.observeFavoriteAssets(query.isNotEmpty()))
    }
}
