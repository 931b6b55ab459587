/*
 * Implements SearchSeries with a cold flow: each collection hands this instance and the arguments
 * to collectSearchSeries, which makes one repository call and emits its Result.
 */
package usecase.impl

import app.auth.ContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import paging.PagedAssets
import session.SearchSeries

public class SearchSeriesImpl(
    val contentRepository: ContentRepository,
) : SearchSeries {
    override fun searchSeries(query: String, page: Int, searchText: String): Flow<Result<PagedAssets>> =
        flow { collectSearchSeries(this@SearchSeriesImpl, query, page, searchText) }
}
