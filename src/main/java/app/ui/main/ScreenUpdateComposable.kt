package app.ui.main

import androidx.compose.runtime.Composable
import app.menu.ContentItem
import app.navigation.AppNavigator

/**
 * Re-runs the bottom navigation bar with the same navigator and items.
 */
fun ScreenUpdateComposable(
    navigator: AppNavigator,
    items: List<ContentItem>,
): @Composable () -> Unit = {
    BottomNavigationBar(
        elevateAppNavigator = navigator, showBottomMenuBar = items
    )
}
