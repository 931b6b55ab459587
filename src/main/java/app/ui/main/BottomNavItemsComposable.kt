/*
 * Builds the content of a bottom navigation row: each menu item becomes one BottomNavigationItem
 * whose highlight comes from the caller's predicate, whose tap runs ItemClickHandler and whose
 * icon and label come from ItemIconComposable and ItemLabelComposable.
 */
package app.ui.main

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import app.menu.ContentItem
import app.navigation.AppNavigator
import app.theme.ElevateLocals.LocalElevateColorPalette

fun BottomNavItemsComposable(
    items: List<ContentItem>,
    onItemSelected: (ContentItem) -> Boolean,
    navigator: AppNavigator,
    context: Context,
): @Composable RowScope.() -> Unit = {
    for (item in items) {
        // onItemSelected runs once per item on each composition and decides only the highlight,
        // not where a tap leads.
        val isSelected = onItemSelected(item)

        // The whole items list goes to the click handler so it can tell the first item apart;
        // unselected items use the palette color dimmed to ContentAlpha.disabled.
        BottomNavigationItem(
            selected = isSelected,

            onClick = ItemClickHandler(
                navigator = navigator,
                item = item,
                items = items,
            ),

            icon = ItemIconComposable(context, item),

            label = ItemLabelComposable(item),

            selectedContentColor = LocalElevateColorPalette.current.navigationItemColor,
            unselectedContentColor = LocalElevateColorPalette.current.navigationItemColor
                .copy(alpha = ContentAlpha.disabled),
        )
    }
}
