package app.ui.main

import app.navigation.AppNavigator

class LanguageOffAction(private val navigator: AppNavigator) : Function0<Unit> {
    override fun invoke() {
        // Differs from LanguageOnAction only in passing false to navigateToRoute.
        navigator.navigateToRoute("language", false)
    }
}
