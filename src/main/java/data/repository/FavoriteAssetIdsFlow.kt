/*
 * Maps a credentials flow to a flow of user ids: collecting it collects the upstream and wraps the
 * downstream collector to receive each id.
 */
package data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.account.UserCredentials

class FavoriteAssetIdsFlow(private val upstream: Flow<UserCredentials>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(FavoriteAssetIdsCollector(collector))
    }

    class FavoriteAssetIdsCollector(private val result: FlowCollector<String>) :
    FlowCollector<UserCredentials> {
        override suspend fun emit(value: UserCredentials) {
            // Every credential yields one id, and repeated ids are passed on, not dropped.
            val id = value.id
            result.emit(id)
        }
    }
}
