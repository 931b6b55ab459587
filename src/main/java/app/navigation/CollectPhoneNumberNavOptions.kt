package app.navigation

import p4.c0_2

class CollectPhoneNumberNavOptions(
    private val destination: String?,
) : (c0_2) -> Unit {
    override fun invoke(navOptionsBuilder: c0_2) {
        // Without a destination, this pops up to and including the sign-in route pattern.
        navOptionsBuilder.a(destination ?: "sign-in?proceed_to_subscription={proceed_to_subscription}", PopUpToInclusiveSubscription)
    }
}
