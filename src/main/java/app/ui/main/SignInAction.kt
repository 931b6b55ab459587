/*
 * Navigates to the fixed "sign-in" route, passing clearBackStack = true.
 */
package app.ui.main

import app.navigation.AppNavigator

class SignInAction(
    private val navigator: AppNavigator
) : () -> Unit {

    override fun invoke() {
        navigator.navigateToRoute("sign-in", clearBackStack = true)
    }
}
