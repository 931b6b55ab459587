/*
 * Snaps the pager to its current page, or to page 0 when there are no modules, but only while
 * scrolling is false.
 */
package mycontent

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState

internal suspend fun PagerResetEffect(
    modules: List<MyContentModuleState>,
    pagerState: PagerState,
    scrolling: MutableState<Boolean>,
) {
    if (!scrolling.value) {
        val pageIndex = if (modules.isNotEmpty())
            pagerState.currentPage
        else 0
        pagerState.scrollToPage(pageIndex)
    }
}
