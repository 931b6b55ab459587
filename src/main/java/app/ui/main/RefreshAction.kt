/*
 * Invoking it asks the navigator to pop the back stack if needed.
 */
package app.ui.main

import app.navigation.AppNavigator

class RefreshAction(private val navigator: AppNavigator) : Function0<Unit> {
    override fun invoke() {
        navigator.popBackStackIfNeeded()
    }
}
