/*
 * Turns each list of assets from the upstream flow into one successful first page. Each list first
 * goes through the filter's show-title step. Only episodes that the step returns are kept. Every
 * other asset is passed through unchanged.
 */
package usecase.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import paging.PagedResult
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode

class AssetsFromContainerImpl(
    private val upstream: Flow<List<Asset>>,
    private val filter: GetAssetsFromContainerImpl
): Flow<Result<PagedResult<Asset>>> {

    override suspend fun collect(collector: FlowCollector<Result<PagedResult<Asset>>>) {
        upstream.collect { assets ->
            val assetsWithShowTitle = filter.attachShowTitles(assets)
            // Episodes are kept only when they are in the returned set
            val assetListFiltered = assets.filter { asset ->
                asset !is Episode || assetsWithShowTitle.contains(asset)
            }
            // hasMore is set once the filtered list reaches the repository's cache size. With a
            // cache size of 20, 20 kept assets give true and 19 give false. The offset is always
            // 0.
            val pageSize = filter.contentRepository.getCacheSize()
            val hasMore = assetListFiltered.size >= pageSize
            val page = PagedResult(assetListFiltered, 0, hasMore)
            collector.emit(value = Result.success(page))
        }
    }

}
