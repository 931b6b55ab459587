/*
 * A composable label for the recommendations tab whose colour follows the pager. It reads the
 * current page from the shared PagerState, so it recomposes when the selection changes, and it
 * uses a localized string with body2 type.
 */
package app.contentdetail.show

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.strings.StringResources
import app.theme.ColorTokens
import app.theme.ElevateLocals
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import tv.app1001.android.R

@OptIn(ExperimentalPagerApi::class)
class MoreLikeThisLabelLambda(private val pagerState: PagerState) {

    @Composable
    fun invoke() {
        val title = StringResources.resolveString(R.string.moreLikeThis)
        val typography = MaterialTheme.typography.body2
        // The label is highlighted while the recommendations page is selected.
        val color = if (this.pagerState.currentPage == 1) {
            ElevateLocals.LocalElevateColorPalette.current.colorWhite
        } else {
            val palette = ElevateLocals.LocalElevateColorPalette.current
            // On any other page, the palette's white is passed through ColorTokens.darken instead
            // of being used as is.
            ColorTokens.darken(palette.colorWhite)
        }
        Text(title, color = color, style = typography)
    }

}
