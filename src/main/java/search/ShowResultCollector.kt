/*
 * Writes each show details result into the search view model's filter state and sets the error
 * flag and asset together.
 */
package search

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.feature.search.SearchViewModel

internal class ShowResultCollector(
    private val viewModel: SearchViewModel,
) : FlowCollector<Result<Show>> {

    override suspend fun emit(value: Result<Show>) {
        // A failure also clears fullAsset, so no asset from an earlier result remains alongside
        // the error flag.
        if (value.exceptionOrNull() != null) {
            viewModel.filterState.update {
                it.copy(
                    isError = true,
                    fullAsset = null
                )
            }
        } else {
            // Success resets isError; update applies each copy atomically, so a write made at the
            // same time is not lost.
            viewModel.filterState.update {
                it.copy(
                    fullAsset = value.getOrNull(),
                    isError = false
                )
            }
        }
    }

}
