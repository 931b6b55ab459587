/*
 * Turns the three filter states into search calls. Each state whose isSelected is true passes its
 * selectedIndex on, going in order to searchMovies, then searchShows, then searchSeries.
 */
package search

import androidx.compose.runtime.State
import tv.accedo.elevate.feature.search.SearchViewModel

class ApplyFiltersAction (
    private val searchViewModel : SearchViewModel,
    private val firstFilterState : State<SearchResultViewState>,
    private val secondFilterState : State<SearchResultViewState>,
    private val thirdFilterState : State<SearchResultViewState>
) : () -> Unit {
    override fun invoke() {
        // -1 stands for an unselected filter. A selected filter whose selectedIndex is itself -1
        // is skipped below as well.
        val movieFilterIndex = if(firstFilterState.value.isSelected) firstFilterState.value.selectedIndex else -1
        val showFilterIndex = if(secondFilterState.value.isSelected) secondFilterState.value.selectedIndex else -1
        val seriesFilterIndex = if(thirdFilterState.value.isSelected) thirdFilterState.value.selectedIndex else -1

        // Each filter is checked on its own, so several searches can start from one press.
        if(movieFilterIndex != -1) {
            searchViewModel.searchMovies(movieFilterIndex)
        }
        if(showFilterIndex != -1){
            searchViewModel.searchShows(showFilterIndex)
        }
        if(seriesFilterIndex != -1){
            searchViewModel.searchSeries(seriesFilterIndex)
        }
    }
}
