/*
 * Navigation options that pop the stack up to and including "main", then avoid stacking a
 * duplicate top entry.
 */
package tv.accedo.elevate.app

import androidx.navigation.NavOptionsBuilder

object MainNavigateLambda : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(p1: NavOptionsBuilder) {
        p1.popUpTo("main", MainPopUpLambda)
        p1.launchSingleTop = true
    }
}
