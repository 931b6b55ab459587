/*
 * Picks where the subscription screen pops back to. It uses destination if one is given. Otherwise
 * it uses sign-in when any back stack entry has a sign-in route, and collectPhoneNumber when none
 * does. The target entry is always removed too.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder

class SubscriptionNavOptions(
    private val authNavigator: AuthNavigator,
    private val destination: String?,
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        val isLoggedIn = authNavigator.navController.currentBackStack.value.any { backStackEntry ->
            backStackEntry.destination.route?.let { route ->
                val signInRoute = "sign-in?proceed_to_subscription={proceed_to_subscription}"
                // Only the part before "?" is compared, so any sign-in entry matches whatever its
                // query.
                val baseRoute = signInRoute.substringBefore("?")
                route.startsWith(baseRoute)
            } == true
        }

        val destinationRoute = destination ?: run {
            if (isLoggedIn) {
                "sign-in?proceed_to_subscription={proceed_to_subscription}"
            } else {
                "collectPhoneNumber"
            }
        }

        navOptionsBuilder.popUpTo(destinationRoute, PopUpToInclusive)
    }
}
