package app.ui.main

import app.navigation.AppNavigator

class PushFunction(private val navigator: AppNavigator) : Function2<String, Boolean, Unit> {
    /**
     * Both arguments pass to navigateToRoute unchanged and in the same order.
     */
    override fun invoke(p1: String, p2: Boolean) {
        navigator.navigateToRoute(p1, p2)
    }
}
