package tv.accedo.elevate.app

import androidx.navigation.PopUpToBuilder

/**
 * Makes a popUpTo inclusive, so the target route itself is also popped.
 */
object MainPopUpLambda : Function1<PopUpToBuilder, Unit> {
    override fun invoke(p1: PopUpToBuilder) {
        p1.inclusive = true
    }
}
