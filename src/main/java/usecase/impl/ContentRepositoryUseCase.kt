package usecase.impl

import app.auth.ContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import paging.PagedAssets
import usecase.ContentUseCase

/**
 * Show search: collectSearchShows reads contentRepository from outside, so it stays visible.
 */
class ContentRepositoryUseCase(
    val contentRepository: ContentRepository
) : ContentUseCase {
    override fun searchShows(query: String, page: Int, searchText: String): Flow<Result<PagedAssets>> =
        flow { collectSearchShows(this@ContentRepositoryUseCase, query, page, searchText) }
}
