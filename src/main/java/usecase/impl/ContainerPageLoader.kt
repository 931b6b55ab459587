/*
 * Loads one page of a container's assets for GetAssetsFromContainerImpl, querying the owner's
 * content repository with the container's query at the given index and emitting the single result.
 */
package usecase.impl

import kotlinx.coroutines.flow.FlowCollector
import paging.PagedResult
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

class ContainerPageLoader(
    private val owner: GetAssetsFromContainerImpl,
    private val container: Container,
    private val index: Int,
) {
    /**
     * Emits exactly one page, the one at index, sized by the repository's cache size.
     */
    suspend fun collect(emitter: FlowCollector<Result<PagedResult<Asset>>>) {
        val contentRepository = owner.contentRepository
        val filter = container.query
        val pageSize = contentRepository.getCacheSize()
        // The repository's Result, failure included, reaches the collector unchanged.
        val assets = contentRepository.fetchAssetPage(filter, index, pageSize)
        emitter.emit(assets)
    }
}
