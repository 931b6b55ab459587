/*
 * Handles a new query. When its text differs, it clears the three result states, stores the query,
 * records in filterState whether the query is searchable, and tracks the query if it is.
 */
package search

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.update
import app.analytics.Analytics
import tv.accedo.elevate.feature.search.SearchViewModel

fun SearchViewModel.submitQuery(query: TextFieldValue) {
    // Only the text is compared, so a value that differs only in selection is dropped rather than
    // stored.
    if (queryState.value.text != query.text) {
        movieState.value = SearchResultViewState.EMPTY.copy(isLoading = false)
        showState.value = SearchResultViewState.EMPTY.copy(isLoading = false)
        seriesState.value = SearchResultViewState.EMPTY.copy(isLoading = false)
        queryState.value = query
        val containsAtLeastNChars = isSearchableQuery(query.text)
        filterState.update {
            it.copy(
                query = query,
                isQueryBelowThreshold = !containsAtLeastNChars
            )
        }
        // Queries that isSearchableQuery rejects are not tracked. For those, the cleared states
        // and the threshold flag are the only changes.
        if (containsAtLeastNChars) {
            Analytics.getInstance().track(SearchTrackingBuilder(query, this))
        }
    }
}
