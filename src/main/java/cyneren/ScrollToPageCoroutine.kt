/*
 * Suspends until the pager has animated to the given page.
 */
package cyneren

import com.google.accompanist.pager.PagerState

suspend fun ScrollToPageCoroutine(
    pagerState: PagerState,
    page: Int
) {
    pagerState.animateScrollToPage(page)

}
