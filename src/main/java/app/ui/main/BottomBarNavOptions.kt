/*
 * Navigation options for bottom-bar taps: single top, without restoring saved state.
 */
package app.ui.main

import androidx.navigation.NavOptionsBuilder

internal object BottomBarNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
        builder.restoreState = false
    }
}
