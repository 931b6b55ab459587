/*
 * A page-index handler that starts an animated pager scroll in the given scope and returns without
 * waiting for the scroll to finish.
 */
package cyneren

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PageScrollLambda(
    val scope: CoroutineScope,
    val pagerState: PagerState
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        scope.launch {
            pagerState.animateScrollToPage(it)
        }
    }
}
