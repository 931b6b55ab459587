package app.ui.main

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.menu.ContentItem
import app.navigation.AppNavigator

/**
 * The bottom bar's entries: its first five slots (with more entries, the fifth is the More entry and
 * the rest are reached from its page). An entry is selected when [isRouteSelected] holds for its route.
 */
@Composable
fun RowScope.BottomNavItems(
    items: List<ContentItem>,
    isRouteSelected: (String) -> Boolean,
    navigator: AppNavigator,
    context: Context,
) {
    BottomNavItemsComposable(items.take(5), { item -> isRouteSelected(item.route) }, navigator, context)(this)
}
