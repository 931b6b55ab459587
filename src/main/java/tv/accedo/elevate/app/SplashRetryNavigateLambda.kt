package tv.accedo.elevate.app

import androidx.navigation.NavOptionsBuilder

object SplashRetryNavigateLambda : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(p1: NavOptionsBuilder) {
        // How far the pop goes depends on PopUpToInclusiveAction, not on SplashPopUpLambda.
        p1.popUpTo("splash", PopUpToInclusiveAction)
        p1.launchSingleTop = true
    }
}
