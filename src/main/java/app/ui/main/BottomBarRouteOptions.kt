/*
 * Navigation options for bottom-bar routes that permit a fresh destination copy and restore its
 * saved state.
 */
package app.ui.main

import androidx.navigation.NavOptionsBuilder

object BottomBarRouteOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.launchSingleTop = false
        navOptionsBuilder.restoreState = true
    }
}
