/*
 * A suspend block that animates the shared pager to page 1, the recommendations page, when it is
 * launched in a coroutine scope.
 */
package app.contentdetail.show

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalPagerApi::class)
class ShowTabRowScrollCoroutine(private val state: PagerState) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        state.animateScrollToPage(1)
    }
}
