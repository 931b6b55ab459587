package app.ui.main

import app.navigation.AppNavigator
import app.route.PageRouteHelpers
import app.route.PrivacyPolicyRoute
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries

class PrivacyPageAction(
    private val pages: SpecialPagesEntries,
    private val navigator: AppNavigator
) : () -> Unit {

    override fun invoke() {
        // The privacy route is filled with pages.privacyPage on each call, then opened with
        // clearBack = true.
        val route = PageRouteHelpers.fillArgument(
            PrivacyPolicyRoute,
            pages.privacyPage
        )
        navigator.navigateToRoute(route, clearBack = true)
    }
}
