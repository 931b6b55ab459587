/*
 * Cold flow that fetches featured content for the category, capped at the given limit. It emits
 * exactly one Result per collection. Repeated collection fetches again.
 */
package usecase.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import paging.PagedResult
import tv.accedo.elevate.domain.model.Asset

internal class ShowsByCategoryFlow(
    private val useCase: GetShowsByCategoryImpl,
    private val categoryId: String,
    private val limit: Int
) : Flow<Result<PagedResult<Asset>>> {

    override suspend fun collect(collector: FlowCollector<Result<PagedResult<Asset>>>) {
        collector.emit(
            useCase.contentRepository.getFeaturedContent(categoryId, limit)
        )
    }

}
