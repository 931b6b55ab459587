package app.category

import kotlinx.coroutines.flow.update
import paging.PagedResult
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Category

/**
 * Loads one page for the category and merges it into the shared state. Each new page goes after
 * the items already held, and an empty page sets isError.
 */
internal suspend fun fetchItems(
    viewModel: CategoryViewModel,
    page: Int,
) {
    viewModel.mutableDataStateFlow.update { data: CategoryDataState ->
        data.copy(isLoading = true)
    }
    // SHOW categories read from the asset repository; every other type reads from the category
    // repository.
    if (viewModel.categoryType == Category.Type.SHOW) {
        viewModel.assetRepository.getShowsByCategory(viewModel.categoryId, page)
    } else {
        viewModel.categoryRepository.getMoviesByCategory(viewModel.categoryId, page)
    }.collect { res: Result<PagedResult<Asset>> ->
        res.fold(onSuccess = { assets: PagedResult<Asset> ->
            viewModel.mutableDataStateFlow.update { data: CategoryDataState ->
                data.copy(items = data.items + assets.items, isLoading = false, offset = assets.offset, hasMorePage = assets.hasMore, isError = assets.items.isEmpty())
            }
        }, onFailure = { t: Throwable ->
            viewModel.mutableDataStateFlow.update { data: CategoryDataState ->
                data.copy(isLoading = false, isError = true)
            }
        })
    }
}
