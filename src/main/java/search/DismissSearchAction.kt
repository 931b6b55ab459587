package search

import androidx.compose.runtime.MutableState
import tv.accedo.elevate.feature.search.SearchViewModel

class DismissSearchAction(
    private val searchViewModel: SearchViewModel,
    private val isOpenState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // This runs from the confirm button and resets filters before closing.
        searchViewModel.clearFilters()
        isOpenState.value = false
    }
}
