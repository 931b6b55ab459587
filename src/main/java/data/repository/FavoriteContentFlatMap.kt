package data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// Re-emits the data source's flow for each new user id; the flag is whether the id is non-empty.
class FavoriteContentFlatMap(
    private val repository: FavoriteRepositoryImpl,
    private val filter: String
) : suspend (FlowCollector<Boolean>, String) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Boolean>,
        query: String
    ) {
        // Only whether the id is empty reaches the data source; the id's value itself is never
        // passed.
        val searchActive = query.isNotEmpty()
        // Suspends until the inner flow completes.
        collector.emitAll(
            repository.localFavoriteDataSource.observeFavoriteContent(
                filter,
                searchActive
            )
        )
    }
}
