package search

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState

/**
 * Scrolls the pager to the first section with results unless the user has already scrolled it.
 */
class SearchResultCollector(
    private val pagerState: PagerState,
    private val pageRequestState: MutableState<Boolean>
) {

    suspend operator fun invoke(
        movies: SearchResultViewState,
        series: SearchResultViewState,
        shows: SearchResultViewState
    ) {
        // Jump to the first page that has results unless the user already scrolled
        if (!pageRequestState.value) {
            // Page 0 is movies, 1 series and 2 shows; all empty falls back to 0.
            val pageToScrollTo = when {
                movies.items.isNotEmpty() -> 0
                series.items.isNotEmpty() -> 1
                shows.items.isNotEmpty() -> 2
                else -> 0
            }
            pagerState.scrollToPage(pageToScrollTo)
        }
    }
}
