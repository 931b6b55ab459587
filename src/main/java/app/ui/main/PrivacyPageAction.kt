/*
 * Builds the privacy-policy route by filling its argument from the CMS privacy page entry, then
 * navigates there with clearBackStack set to true.
 */
package app.ui.main

import app.navigation.AppNavigator
import app.route.PageRoute
import app.route.PrivacyPolicyRoute
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries

class PrivacyPageAction(
    private val pages: SpecialPagesEntries,
    private val navigator: AppNavigator
) : () -> Unit {

    override fun invoke() {
        // The with block makes PageRoute.PageRouteHelpers the receiver, which brings fillArgument
        // into scope for this call.
        val route = with(PageRoute.PageRouteHelpers) { PrivacyPolicyRoute.fillArgument(pages.privacyPage) }
        navigator.navigateToRoute(route, clearBackStack = true)
    }
}
