/*
 * Describes the category destination: a route pattern with the id as a path segment and the type
 * and title as query parameters. It also holds the deep links built from that pattern and the
 * three string arguments the navigation graph declares for it.
 */
package app.category.nav

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.navigation.buildDeepLinks
import deeplink.DeepLinkable

object CategoryRoute : DeepLinkable {
    const val CATEGORY_ID = "categoryId"
    const val CATEGORY_TYPE = "categoryType"
    const val CATEGORY_TITLE = "categoryTitle"

    override val uri: String
        get() = "category/{categoryId}?type={categoryType}&title={categoryTitle}"

    val deepLinks: List<NavDeepLink> =
        buildDeepLinks(
            uri,
            emptyList(),
        )

    val navArguments: List<NamedNavArgument> =
        listOf(
            navArgument(CATEGORY_ID, CategoryIdArgument),
            navArgument(CATEGORY_TYPE, CategoryTypeArgument),
            navArgument(CATEGORY_TITLE, CategoryTitleArgument),
        )
}
