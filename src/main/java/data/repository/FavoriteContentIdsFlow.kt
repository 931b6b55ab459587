/*
 * Exposes the user id of each credential the upstream flow emits, and each collect call here
 * collects the upstream again.
 */
package data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.account.UserCredentials

class FavoriteContentIdsFlow(private val upstream: Flow<UserCredentials>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(FavoriteContentIdsCollector(collector))
    }

    class FavoriteContentIdsCollector(private val result: FlowCollector<String>) :
        FlowCollector<UserCredentials> {
        override suspend fun emit(value: UserCredentials) {
            val id = value.id
            // The id is emitted on the caller's coroutine, so a slow downstream suspends the
            // upstream.
            result.emit(id)
        }
    }
}
