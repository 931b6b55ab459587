/*
 * Exposes the asset query as a cold flow: each collection calls collectAssetPage, which makes one
 * repository request and emits its Result.
 */
package usecase.impl

import app.auth.ContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import paging.PagedResult
import session.GetAssetsFromQuery
import tv.accedo.elevate.domain.model.Asset

public class GetAssetsFromQueryImpl(
    val contentRepository: ContentRepository,
) : GetAssetsFromQuery {
    override fun getAssetsFromQuery(query: String, page: Int, pageSize: Int): Flow<Result<PagedResult<Asset>>> =
        flow { collectAssetPage(this@GetAssetsFromQueryImpl, query, page, pageSize) }
}
