/*
 * Builds the terms-and-conditions route by filling its argument from the CMS terms page entry,
 * then navigates there with clearBackStack set to true.
 */
package app.ui.main

import app.navigation.AppNavigator
import app.route.PageRoute
import app.route.TermsAndConditionsRoute
import tv.accedo.elevate.domain.model.cms.SpecialPagesEntries

class TermsPageAction(
    private val pages: SpecialPagesEntries,
    private val navigator: AppNavigator
) : () -> Unit {

    override fun invoke() {
        // The with block puts PageRoute.PageRouteHelpers in receiver scope, which is what makes
        // fillArgument callable on TermsAndConditionsRoute.
        val route = with(PageRoute.PageRouteHelpers) { TermsAndConditionsRoute.fillArgument(pages.termsAndConditionsPage) }
        navigator.navigateToRoute(route, clearBackStack = true)
    }
}
