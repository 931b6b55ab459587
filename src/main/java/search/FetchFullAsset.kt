/*
 * Loads the full details of a search result and feeds them into the view model's filter state.
 */
package search

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.feature.search.SearchViewModel

internal class FetchFullAsset(
    private val asset: Asset,
    private val viewModel: SearchViewModel,
) {

    /**
     * Movies go through searchHistory.getMovieDetails and shows through filterRepository, each
     * collected by its own result collector; any other asset kind returns Unit without a call.
     * This suspends until the collected flow completes.
     */
    suspend fun invoke() = when (asset) {
        is Movie -> viewModel.searchHistory.getMovieDetails(asset.id).collect(
            MovieResultCollector(
                viewModel
            )
        )

        is Show -> viewModel.filterRepository(asset.id).collect(
            ShowResultCollector(
                viewModel
            )
        )

        else -> Unit
    }

}
