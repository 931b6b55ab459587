/*
 * Renders the settings screen from a content item's navigation menus, wiring item clicks, sign-in
 * and logout callbacks and the current auth state, and records a screen-view analytics event keyed
 * on the back-stack entry.
 */
package app.ui.main

import app.analytics.Analytics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.account.SettingsScreen
import app.menu.ContentItem
import app.menu.MenuItemMapper
import tv.accedo.elevate.domain.model.AuthState

class SettingsScreenContent(
    private val state: ContentItem,
    private val onItemSelect: (String, Boolean) -> Unit,
    private val authState: State<AuthState>,
    private val onBackClick: () -> Unit,
    private val onSignInClick: () -> Unit
) {

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // This mapping is not wrapped in remember, so it reruns on every recomposition, and a new
        // MenuItemMapper is created for each menu entry.
        val navItems = state.menu.navigationMenus.map {
            MenuItemMapper()(it)
        }.filter { it.id.isNotEmpty() }

        SettingsScreen(
            moreNavMenus = navItems,
            onNavItemClick = remember(onItemSelect) { MenuItemSelectHandler(onItemSelect) },
            authState = authState.value,
            onLoginClick = onSignInClick,
            onLogoutSuccess = onBackClick
        )

        // This runs once each time this screen entry enters composition.
        LaunchedEffect(entry) {
            Analytics.trackScreen("Settings", "settings")
        }
    }
}
