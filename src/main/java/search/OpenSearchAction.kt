/*
 * Opens search by clearing filters first and then setting isOpenState to true, so search opens
 * with no filters.
 */
package search

import androidx.compose.runtime.MutableState
import tv.accedo.elevate.feature.search.SearchViewModel

class OpenSearchAction(
    private val searchViewModel: SearchViewModel,
    private val isOpenState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        searchViewModel.clearFilters()
        isOpenState.value = true
    }
}
