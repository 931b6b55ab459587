/*
 * Draws a transparent tab row tied to a pager. An Episodes tab selects page 0. A second tab
 * selects page 1 and appears only when recommendations are enabled and a container holds items.
 * Tapping a tab scrolls the pager to that page with an animation. Selection and label colours come
 * from pagerState.currentPage, so they update as the pager moves.
 */
package app.contentdetail.show

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.pagerTabIndicatorOffset
import kotlinx.coroutines.launch
import app.theme.ElevateLocals
import app.theme.ColorTokens
import tv.accedo.elevate.domain.model.cms.Container
import tv.app1001.android.R

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ShowDynamicTabRow(
    pagerState: PagerState,
    showRecommendations: Boolean,
    recommendationsContainers: List<Container>,
    modifier: Modifier = Modifier
) {
    // An empty pager draws no tab row at all.
    if (pagerState.pageCount == 0) return

    // Compose cancels this scope when the row leaves the composition, which stops any scroll
    // animations started from tab clicks.
    val scope = rememberCoroutineScope()
    // The empty divider removes the line under the row. pagerTabIndicatorOffset moves the
    // indicator with the pager's scroll position, so it slides between tabs instead of jumping.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = modifier,
        backgroundColor = Color.Transparent,
        contentColor = ElevateLocals.LocalElevateColorPalette.current.colorWhite,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                Modifier.pagerTabIndicatorOffset(
                    pagerState,
                    tabPositions
                )
            )
        },
        divider = {}
    ) {
        // Episodes
        Tab(
            selected = pagerState.currentPage == 0,
            onClick = {
                scope.launch { pagerState.animateScrollToPage(0) }
            },
            text = {
                Text(
                    text = stringResource(R.string.episodes),
                    style = MaterialTheme.typography.body2,
                    // the selected tab keeps the full text colour
                    color = if (pagerState.currentPage == 0) {
                        ElevateLocals.LocalElevateColorPalette.current.colorText
                    } else {
                        // Unselected labels use a dimmed form of the same palette text colour.
                        ColorTokens.dimmed(ElevateLocals.LocalElevateColorPalette.current.colorText)
                    }
                )
            }
        )

        // A container whose items list is null counts as empty because of the == true check.
        // Containers with items null, [] and [x] show the tab, but null and [] alone do not.
        if (showRecommendations && recommendationsContainers.isNotEmpty()) {
            // The tab is shown when any container has items.
            recommendationsContainers.firstOrNull { container -> container.items?.isNotEmpty() == true }?.let {
                // Recommendations
                Tab(
                    selected = pagerState.currentPage == 1,
                    onClick = {
                        scope.launch { pagerState.animateScrollToPage(1) }
                    },
                    text = {
                        MoreLikeThisLabelLambda(pagerState).invoke()
                    }
                )
            }
        }
    }
}
