package session

import kotlinx.coroutines.flow.Flow
import paging.PagedResult
import tv.accedo.elevate.domain.model.Asset

/**
 * A page of the assets a CMS query (playlist) names.
 */
interface GetAssetsFromQuery {
    fun getAssetsFromQuery(query: String, page: Int, pageSize: Int): Flow<Result<PagedResult<Asset>>>
}
