/*
 * Reduces a credentials flow to the ids it carries, one id per upstream emission, with no
 * buffering, filtering or error handling of its own.
 */
package data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.account.UserCredentials

class WatchedEpisodeIdsFlow(private val upstream: Flow<UserCredentials>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Upstream failures propagate out of this call to the caller.
        upstream.collect(WatchedEpisodeIdsCollector(collector))
    }

    class WatchedEpisodeIdsCollector(private val result: FlowCollector<String>) :
        FlowCollector<UserCredentials> {
        override suspend fun emit(value: UserCredentials) {
            val id = value.id
            result.emit(id)
        }
    }
}
