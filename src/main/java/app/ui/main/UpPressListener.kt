/*
 * Exposes upPress on the held navigator as a () -> Unit function.
 */
package app.ui.main

import app.navigation.AppNavigator

class UpPressListener(
    private val navigator: AppNavigator
) : () -> Unit {

    override fun invoke() {
        navigator.upPress()
    }
}
