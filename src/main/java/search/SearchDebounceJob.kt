/*
 * Turns query-state text into searches: each text passes an optional debounce and the
 * isSearchableQuery filter, and each one that survives is tracked in analytics and starts movie,
 * show and series searches.
 */
package search

import app.analytics.Analytics
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import tv.accedo.elevate.feature.search.SearchViewModel

/**
 * Background job to debounce search query flow.
 */
internal class SearchDebounceJob(private val viewModel: SearchViewModel) {

    @OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
    suspend fun run() {
        viewModel
                .queryState.map { it.text }.let {
                    val configState = viewModel.configuration
                    // The timeout is read once when run starts, so later configuration changes
                    // don't apply; zero skips debouncing.
                    val timeout = configState.value.searchInvokeTimeoutMillis
                    // A negative value throws IllegalArgumentException before collecting begins.
                    require(timeout >= 0) { "Debounce timeout should not be negative" }
                    // With a timeout of 300, quickly typing "a" then "ab" emits only "ab", once
                    // 300 ms pass without a change.
                    if (timeout == 0L) it else it.debounce(timeout)
                }.let { flow ->
                    object : Flow<String> {
                        override suspend fun collect(collector: FlowCollector<String>) {
                            // Rejected texts never reach collectLatest, so they are not tracked
                            // and do not cancel a search already running.
                            flow.collect { value ->
                                if (viewModel.isSearchableQuery(value)) {
                                    collector.emit(value)
                                }
                            }
                        }
                    }
                }
                .collectLatest { query: String ->
                    Analytics.get().track { action = "action.search"; put("searchQuery", query) }
                    // Each accepted query restarts all three searches from page 1; a newer query
                    // cancels this block at its next suspension point.
                    viewModel.searchMovies(1)
                    viewModel.searchShows(1)
                    viewModel.searchSeries(1)
                }
    }
}
