package app.navigation

import p4.i0_2

/**
 * Sets the pop-up flag to true. SubscriptionNavOptions passes this for its target route.
 */
object PopUpToInclusive : (i0_2) -> Unit {
    override fun invoke(popUpToBuilder: i0_2) {
        popUpToBuilder.a = true
    }
}
