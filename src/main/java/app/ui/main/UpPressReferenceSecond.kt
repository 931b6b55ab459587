/*
 * Delegates a no-argument call to upPress on the stored navigator instance.
 */
package app.ui.main

import app.navigation.AppNavigator

class UpPressReferenceSecond(private val navigator: AppNavigator) : Function0<Unit> {
    override fun invoke() {
        navigator.upPress()
    }
}
