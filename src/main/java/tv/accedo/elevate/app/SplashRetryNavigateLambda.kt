package tv.accedo.elevate.app

import androidx.navigation.NavOptionsBuilder
import app.navigation.PopUpToInclusive

object SplashRetryNavigateLambda : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(p1: NavOptionsBuilder) {
        // PopUpToInclusive makes the pop take "splash" itself off the stack.
        p1.popUpTo("splash", PopUpToInclusive)
        p1.launchSingleTop = true
    }
}
