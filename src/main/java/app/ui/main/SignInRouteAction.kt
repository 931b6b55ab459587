/*
 * No-argument action that opens the sign-in route template as a bottom-bar route, using
 * BottomBarRouteOptions to allow a new copy and restore saved state.
 */
package app.ui.main

import app.navigation.AppNavigator

class SignInRouteAction(private val navigator: AppNavigator) : Function0<Unit> {
    override fun invoke() {
        navigator.navigateToBottomBarRoute(
            route = "sign-in?proceed_to_subscription={proceed_to_subscription}",
            popUpToRouteOptions = BottomBarRouteOptions
        )
    }
}
