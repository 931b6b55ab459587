package app.ui.main

import app.navigation.AppNavigator

class LanguageOnAction(private val navigator: AppNavigator) : Function0<Unit> {
    /**
     * Differs from LanguageOffAction only in passing true to navigateToRoute.
     */
    override fun invoke() {
        navigator.navigateToRoute("language", true)
    }
}
