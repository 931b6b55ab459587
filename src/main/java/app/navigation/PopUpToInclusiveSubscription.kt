package app.navigation

import p4.i0_2

/**
 * Same flag as PopUpToInclusive. CollectPhoneNumberNavOptions is the caller.
 */
object PopUpToInclusiveSubscription : (i0_2) -> Unit {
    override fun invoke(popUpToBuilder: i0_2) {
        popUpToBuilder.a = true
    }
}
