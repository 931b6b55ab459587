/*
 * Nav options action that sets launchSingleTop from its flag and pops nothing.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder

class ClearBackStackOptions(
    val clearBackStack: Boolean
): (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.launchSingleTop = clearBackStack
    }
}
