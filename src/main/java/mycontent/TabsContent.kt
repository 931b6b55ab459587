/*
 * Emits one tab per module, labelled with its resolved tab title. Tapping a tab launches a
 * coroutine in the given scope that animates the pager to that page.
 */
package mycontent

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.strings.StringResources
import app.theme.ElevateLocals.LocalElevateColorPalette

@Composable
internal fun TabsContent(
    modules: List<MyContentModuleState>,
    pagerState: PagerState,
    scope: CoroutineScope,
) {
    // Index i ties each tab to pager page i, so modules must be in page order. A tab shows as
    // selected when currentPage equals i.
    modules.forEachIndexed { i, module ->
        Tab(
            selected = pagerState.currentPage == i,
            onClick = { scope.launch { pagerState.animateScrollToPage(i) } },
            text = {
                Text(
                    text = StringResources.resolveString(module.tabTitle),
                    color = LocalElevateColorPalette.current.textColor,
                    style = MaterialTheme.typography.body2
                )
            }
        )
    }
}
