/*
 * Route for the Help page. Its pattern help/{pageId} is both the navigation uri and its only deep
 * link. routeFor fills in pageId, so page id 7 gives help/7.
 */
package app.route

import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import tv.accedo.elevate.domain.model.cms.Page

object HelpRoute : PageRoute {

    const val ROUTE = "help/{pageId}"

    override val uri: String
        get() = ROUTE

    override val deepLinks: List<NavDeepLink> = arrayListOf(
        navDeepLink { uriPattern = ROUTE })

    override fun title(): String {
        return TITLE
    }

    override fun argumentName(): String {
        return "pageId"
    }

    override fun routeFor(page: Page): String {
       return with(PageRoute.PageRouteHelpers) { routeForPage(page) }
    }

    private const val TITLE = "Help"
}
