/*
 * Fetches one page of assets for a query through the impl's content repository and emits that
 * single Result into the flow.
 */
package usecase.impl

import kotlinx.coroutines.flow.FlowCollector
import paging.PagedResult
import tv.accedo.elevate.domain.model.Asset

internal suspend fun FlowCollector<Result<PagedResult<Asset>>>.collectAssetPage(
    impl: GetAssetsFromQueryImpl,
    query: String,
    page: Int,
    pageSize: Int,
) {
    emit(impl.contentRepository.fetchAssetPage(query, page, pageSize))
}
