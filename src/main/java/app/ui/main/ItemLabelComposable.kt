/*
 * Builds a one-line text label for a bottom-bar item: pages with the MORE template show a
 * localized string, all others show the item's own label.
 */
package app.ui.main

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.menu.ContentItem
import app.strings.StringResources
import tv.accedo.elevate.domain.model.cms.Page
import tv.app1001.android.R

fun ItemLabelComposable(item: ContentItem): @Composable () -> Unit = {
    Text(
        text = if (item.page.template == Page.Template.MORE) {
            // Taken from R.string.more, so this tab follows the app's string resources instead of
            // item.label.
            StringResources.resolveString(R.string.more)
        } else {
            // At 10 sp with no wrapping and visible overflow, a long label spills past its bounds
            // instead of being cut.
            item.label
        },
        fontSize = 10.sp,
        maxLines = 1,
        overflow = TextOverflow.Visible,
        softWrap = false
    )
}
