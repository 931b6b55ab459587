package search

import androidx.compose.runtime.MutableState
import app.ui.container.ContainerViewState
import com.google.accompanist.pager.PagerState

/**
 * Scrolls the pager to the first section with results unless the user has already scrolled it.
 */
class SearchResultCollector(
    private val pagerState: PagerState,
    private val pageRequestState: MutableState<Boolean>
) {

    suspend operator fun invoke(
        movies: ContainerViewState,
        series: ContainerViewState,
        shows: ContainerViewState
    ) {
        // Jump to the first page that has results unless the user already scrolled
        if (!pageRequestState.value) {
            // Page 0 is movies, 1 series and 2 shows; null items count as empty, and all empty
            // falls back to 0.
            val pageToScrollTo = when {
                !movies.items.isNullOrEmpty() -> 0
                !series.items.isNullOrEmpty() -> 1
                !shows.items.isNullOrEmpty() -> 2
                else -> 0
            }
            pagerState.scrollToPage(pageToScrollTo)
        }
    }
}
