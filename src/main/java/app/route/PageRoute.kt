/*
 * Contract for CMS page destinations. Each route has a uri with one {argumentName} placeholder,
 * deep links and a screen title.
 */
package app.route

import androidx.navigation.NavDeepLink
import deeplink.DeepLinkable
import tv.accedo.elevate.domain.model.cms.Page

interface PageRoute: DeepLinkable {

    /** Deep links that open this page's route. */
    val deepLinks: List<NavDeepLink>

    fun title(): String

    fun argumentName(): String
    fun routeFor(page: Page): String

    object PageRouteHelpers {
        fun PageRoute.routeForPage(page: Page): String {
            // This is plain text replacement: id abc turns help/{pageId} into help/abc. A uri
            // without the placeholder comes back unchanged.
            return uri.replace("{${argumentName()}}", page.id)
        }

        //use this for predefined id
        fun PageRoute.fillArgument(id: String): String {
            return uri.replace("{${argumentName()}}", id)
        }
    }
}
