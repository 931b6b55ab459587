/*
 * Hands out a cold ShowsByCategoryFlow bound to this use case. That flow reads contentRepository
 * when it is collected.
 */
package usecase.impl

import app.auth.ContentRepository
import kotlinx.coroutines.flow.Flow
import paging.PagedResult
import tv.accedo.elevate.domain.model.Asset
import usecase.GetShowsByCategory

class GetShowsByCategoryImpl(
    internal val contentRepository: ContentRepository
): GetShowsByCategory {
    override fun getShowsByCategory(categoryId: String, limit: Int): Flow<Result<PagedResult<Asset>>> =
        ShowsByCategoryFlow(this, categoryId, limit)
}
