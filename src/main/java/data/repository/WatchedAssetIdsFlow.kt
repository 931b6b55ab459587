/*
 * Projects each emitted user credential onto its id; the nested collector does the mapping, and
 * this flow only hands it to the upstream.
 */
package data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.account.UserCredentials

class WatchedAssetIdsFlow(private val upstream: Flow<UserCredentials>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(WatchedAssetIdsCollector(collector))
    }

    class WatchedAssetIdsCollector(private val result: FlowCollector<String>) :
        FlowCollector<UserCredentials> {
        override suspend fun emit(value: UserCredentials) {
            // Empty ids are forwarded unchanged.
            val id = value.id
            result.emit(id)
        }
    }
}
