/*
 * Writes each movie details result into the search view model's filter state, either flagging an
 * error or storing the movie.
 */
package search

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.feature.search.SearchViewModel

internal class MovieResultCollector(
    private val viewModel: SearchViewModel,
) : FlowCollector<Result<Movie>> {

    override suspend fun emit(value: Result<Movie>) {
        // On failure only isError is set, so a fullAsset from an earlier result stays in place.
        if (value.exceptionOrNull() != null) {
            viewModel.filterState.update {
                it.copy(
                    isError = true,
                )
            }
        } else {
            // Success only sets fullAsset, and isError keeps its prior value.
            viewModel.filterState.update {
                it.copy(
                    fullAsset = value.getOrNull(),
                )
            }
        }
    }

}
