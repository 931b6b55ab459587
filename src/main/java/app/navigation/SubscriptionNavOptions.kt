package app.navigation

import p4.c0_2

class SubscriptionNavOptions(
    private val authNavigator: AuthNavigator,
    private val destination: String?,
) : (c0_2) -> Unit {
    override fun invoke(navOptionsBuilder: c0_2) {
        // True only when some back-stack route begins with "sign-in". It does not read the auth
        // state, and null routes count as false.
        val isLoggedIn = authNavigator.navController.g.any { backStackEntry ->
            backStackEntry.c.route?.let { route ->
                val signInRoute = "sign-in?proceed_to_subscription={proceed_to_subscription}"
                val baseRoute = signInRoute.substringBefore("?")
                route.startsWith(baseRoute)
            } == true
        }

        // A non-null destination always wins. Otherwise this pops to sign-in if it is on the
        // stack, or to "collectPhoneNumber" if not.
        val destinationRoute = destination ?: run {
            if (isLoggedIn) {
                "sign-in?proceed_to_subscription={proceed_to_subscription}"
            } else {
                "collectPhoneNumber"
            }
        }

        navOptionsBuilder.a(destinationRoute, PopUpToInclusive)
    }
}
