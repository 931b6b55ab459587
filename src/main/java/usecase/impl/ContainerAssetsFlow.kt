/*
 * Emits one search result per collection, using the container's recommendation id as the category
 * id or name. The search uses the use case's current language.
 */
package usecase.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull
import paging.PagedResult
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

internal class ContainerAssetsFlow(
    private val useCase: GetAssetsFromContainerImpl,
    private val container: Container
) : Flow<Result<PagedResult<Asset>?>> {

    override suspend fun collect(collector: FlowCollector<Result<PagedResult<Asset>?>>) {
        // Only the first language value is read. An empty string is used when the flow ends
        // without a value.
        val language = useCase.language.firstOrNull().orEmpty()
        val id = container.recommendationId
        collector.emit(
            useCase.contentRepository.searchAssets(
                categoryIdOrName = id,
                language = language
            )
        )
    }

}
