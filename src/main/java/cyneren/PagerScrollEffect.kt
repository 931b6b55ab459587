package cyneren

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState

/**
 * Suspends to scroll the pager back to its first page, unless flag is set.
 */
class PagerScrollEffect(val pagerState: PagerState, val flag: MutableState<Boolean>) {
    suspend operator fun invoke() {
        if(!flag.value) pagerState.scrollToPage(0)
    }
}
