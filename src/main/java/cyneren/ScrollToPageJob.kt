/*
 * Animates the pager to the target page and suspends until the animation ends.
 */
package cyneren

import com.google.accompanist.pager.PagerState

suspend fun ScrollToPageJob(pagerState: PagerState, targetPage: Int) {
    pagerState.animateScrollToPage(targetPage)
}
