package data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import tv.accedo.elevate.domain.model.Movie

// Re-emits the data source's flow for each new user id; the flag is whether the id is non-empty.
class WatchedMovieFlatMap(
    private val repository: FavoriteRepositoryImpl,
    private val filter: String
) : suspend (FlowCollector<Movie?>, String) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Movie?>,
        query: String
    ) {
        // The data source sees only whether the id is empty, never the id itself.
        val searchActive = query.isNotEmpty()
        // Forwards each Movie as it arrives and returns only when that flow completes.
        collector.emitAll(
            repository.localFavoriteDataSource.observeWatchedMovie(
                filter,
                searchActive
            )
        )
    }
}
