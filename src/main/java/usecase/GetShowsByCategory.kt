package usecase

import kotlinx.coroutines.flow.Flow
import paging.PagedResult
import tv.accedo.elevate.domain.model.Asset

/**
 * A page of the shows of a category.
 */
interface GetShowsByCategory {
    fun getShowsByCategory(categoryId: String, limit: Int): Flow<Result<PagedResult<Asset>>>
}
