/*
 * Route for the Privacy Policy page. Like the other page routes, it fills {pageId} with the page
 * id and reports its title to analytics through title().
 */
package app.route

import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import tv.accedo.elevate.domain.model.cms.Page

object PrivacyPolicyRoute : PageRoute {

    const val ROUTE = "privacy_policy/{pageId}"

    override val uri: String
        get() = ROUTE

    /**
     * The second pattern starts with the .* wildcard, so links with any prefix that end in
     * privacy-policy also open this route.
     */
    override val deepLinks: List<NavDeepLink> = arrayListOf(
        navDeepLink { uriPattern = ROUTE },
        navDeepLink { uriPattern = ".*privacy-policy" }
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

    private const val TITLE = "Privacy Policy"
}
