/*
 * Navigates to the sign-in destination route through navigateToRoute, passing false as flag.
 */
package app.ui.main

import app.navigation.AppNavigator

class SignInNavigation(private val navigator: AppNavigator) : Function0<Unit> {
    override fun invoke() {
        navigator.navigateToRoute("sign-in_destination", false)
    }
}
