/*
 * Loads recommendations into the view model's UI state. It sets the loading flag, then merges each
 * result the loader emits into the current item list. A success adds assets and ends paging; a
 * failure raises the error flag.
 */
package app.category

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Asset

internal class RecommendationsFetcher(
    private val viewModel: ViewAllViewModel
) {
    /**
     * Suspends until the loader flow completes; every emission merges into the latest state, so
     * several emissions add up.
     */
    suspend fun fetchRecommendationsAssets() {
        viewModel.uiState.update {
            it.copy(isLoading = true)
        }
        val query = viewModel.searchText
        // The local query holds searchText and is passed second, after viewModel.query.
        viewModel.loader.getRecommendations(viewModel.query, query)
            .collect(object : FlowCollector<Result<List<Asset>?>> {
                override suspend fun emit(value: Result<List<Asset>?>) {
                    val fetchedResult = value
                    viewModel.uiState.update {
                        if (fetchedResult.isSuccess) {
                            val result = fetchedResult.getOrThrow().orEmpty()
                            // A set drops assets equal to ones already present and keeps insertion
                            // order; for example 3 shown plus 4 fetched with 1 shared gives 6
                            // items and offset 6.
                            val items = it.items.toMutableSet().apply {
                                // Add distinct assets
                                addAll(result)
                            }.toList()
                            // The recommendations come as one list, so no page follows.
                            it.copy(
                                items = items,
                                isLoading = false,
                                isError = false,
                                offset = items.size,
                                hasMorePage = false
                            )
                        } else {
                            // Items and offset keep their old values here.
                            it.copy(
                                isLoading = false,
                                isError = true
                            )
                        }
                    }
                }
            })
    }
}
