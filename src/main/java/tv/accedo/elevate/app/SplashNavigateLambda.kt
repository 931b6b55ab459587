package tv.accedo.elevate.app

import androidx.navigation.NavOptionsBuilder

/**
 * Navigation options that pop the stack up to and including "splash" and launch the destination
 * single-top.
 */
object SplashNavigateLambda : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(p1: NavOptionsBuilder) {
        p1.popUpTo(
                "splash", SplashPopUpLambda
        )
        p1.launchSingleTop = true
    }
}
