/*
 * Adapts a coroutine scope and a pager state into a no-argument callback that launches the
 * animated scroll to page 1.
 */
package app.contentdetail.show

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchScrollToPageAction(private val scope: CoroutineScope, private val pagerState: PagerState) : () -> Unit {

    override fun invoke() {
        this.scope.launch(block = ShowTabRowScrollCoroutine(this.pagerState))
    }

}
