/*
 * Forwards the id of every credential from the upstream flow, and each collect builds a new
 * collector and collects the upstream again.
 */
package data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.account.UserCredentials

class WatchedMovieIdsFlow(private val upstream: Flow<UserCredentials>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(WatchedMovieIdsCollector(collector))
    }

    class WatchedMovieIdsCollector(private val result: FlowCollector<String>) :
        FlowCollector<UserCredentials> {
        override suspend fun emit(value: UserCredentials) {
            val id = value.id
            // The id goes downstream before this emit returns, so upstream order is kept.
            result.emit(id)

        }
    }
}
