/*
 * Renders the "More" menu by giving NavMenuList the items provider and a click handler, and
 * records a screen-view analytics event whenever this back-stack entry becomes the effect key.
 */
package app.ui.main

import app.analytics.Analytics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.account.NavMenuList
import app.menu.ContentItem

class MoreScreenContent(
    private val items: () -> List<ContentItem>,
    private val onItemSelect: (String, Boolean) -> Unit
) {

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // items is handed over as a function and never called here, so NavMenuList decides when
        // the list is read.
        NavMenuList(
            moreNavMenus = items,
            onNavItemClick = remember(onItemSelect) { MoreSelectHandler(onItemSelect) }
        )

        // This runs once when this screen's entry enters composition.
        LaunchedEffect(entry) {
            Analytics.trackScreen("More", "more")
        }
    }
}
