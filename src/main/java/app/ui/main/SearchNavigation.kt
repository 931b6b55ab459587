/*
 * Opens the search route through navigateToRoute, passing false as its flag.
 */
package app.ui.main

import app.navigation.AppNavigator

class SearchNavigation(private val navigator: AppNavigator) : Function0<Unit> {
    override fun invoke() {
        navigator.navigateToRoute("search", false)
    }
}
