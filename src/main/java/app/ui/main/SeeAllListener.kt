/*
 * Exposes navigateToSeeAll as a function value that takes one Container and forwards it unchanged
 * to the navigator.
 */
package app.ui.main

import app.navigation.AppNavigator
import tv.accedo.elevate.domain.model.cms.Container

class SeeAllListener(
    private val navigator: AppNavigator
) : (Container) -> Unit {

    override fun invoke(container: Container) {
        navigator.navigateToSeeAll(container)
    }
}
