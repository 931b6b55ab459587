package data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import tv.accedo.elevate.domain.model.Episode

// Re-emits the data source's flow for each new user id; the flag is whether the id is non-empty.
class WatchedEpisodesFlatMap(
    private val repository: FavoriteRepositoryImpl,
    private val filter: String
) : suspend (FlowCollector<List<Episode>?>, String) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<List<Episode>?>,
        query: String
    ) {
        // The data source sees only whether the id is empty, never the id itself.
        val searchActive = query.isNotEmpty()
        // Does not return until the episode-list flow completes.
        collector.emitAll(
            repository.localFavoriteDataSource.observeWatchedEpisodes(
                filter,
                searchActive
            )
        )
    }
}
