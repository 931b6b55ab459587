/*
 * Draws the tab row's indicator line. The line is offset from the pager state, so it follows page
 * scrolling rather than jumping between tabs.
 */
package mycontent

import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun PagerTabIndicator(
    pagerState: PagerState,
    tabPositions: List<TabPosition>,
) {
    // pagerTabIndicatorOffset reads the pager's position against tabPositions, so the tab order
    // must match the page order for the indicator to land on the right tab.
    TabRowDefaults.Indicator(
        Modifier.pagerTabIndicatorOffset(
            pagerState,
            tabPositions
        )
    )
}
