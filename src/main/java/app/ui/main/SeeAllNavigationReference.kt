/*
 * Function object that sends a chosen Container to the navigator's see-all screen via
 * navigateToSeeAll.
 */
package app.ui.main

import app.navigation.AppNavigator
import tv.accedo.elevate.domain.model.cms.Container

class SeeAllNavigationReference(private val navigator: AppNavigator) : Function1<Container, Unit> {
    override fun invoke(p1: Container) {
        navigator.navigateToSeeAll(p1)
    }
}
