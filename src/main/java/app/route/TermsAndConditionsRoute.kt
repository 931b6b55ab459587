/*
 * Route for the Terms and Conditions page. It fills {pageId} with the page id, e.g.
 * terms_and_conditions/5 for id 5.
 */
package app.route

import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import tv.accedo.elevate.domain.model.cms.Page

object TermsAndConditionsRoute : PageRoute {

    const val ROUTE = "terms_and_conditions/{pageId}"

    override val uri: String
        get() = ROUTE

    /**
     * The .* wildcard in the second pattern lets any link ending in terms-and-conditions open this
     * route.
     */
    override val deepLinks: List<NavDeepLink> = arrayListOf(
        navDeepLink { uriPattern = ROUTE },
        navDeepLink { uriPattern = ".*terms-and-conditions" }
    )

    override fun title(): String {
        return TITLE
    }

    override fun argumentName(): String {
        return "pageId"
    }

    override fun routeFor(page: Page): String {
      return with(PageRoute.PageRouteHelpers) { routeForPage(page) }
    }

    private const val TITLE = "Terms and Conditions"
}
