/*
 * Action for a pager page: if that page is already current it calls onAlreadyCurrent, otherwise it
 * launches ScrollToPageCoroutine for the page in the given scope.
 */
package cyneren

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollToPageAction(
    private val pageIndex: Int,
    private val pagerState: PagerState,
    private val onAlreadyCurrent: () -> Unit,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        if (pageIndex == pagerState.currentPage) {
            onAlreadyCurrent()
        } else {
            scope.launch { ScrollToPageCoroutine(pagerState, pageIndex) }
        }
    }
}
