package app.category.nav

import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import app.navigation.buildDeepLinks
import deeplink.DeepLinkable

object CategoryRoute : DeepLinkable {
    const val CATEGORY_ID = "categoryId"
    const val CATEGORY_TYPE = "categoryType"
    const val CATEGORY_TITLE = "categoryTitle"

    /**
     * The id travels as a path segment, and type and title as query parameters. The placeholder
     * names must match the constants above.
     */
    override val deepLinks: ArrayList<String> =
        buildDeepLinks(
            "category/{categoryId}?type={categoryType}&title={categoryTitle}",
            emptyList(),
        )

    /**
     * All three are string arguments defaulting to empty.
     */
    override val navArguments: List<NamedNavArgument> =
        listOf(
            navArgument(CATEGORY_ID, CategoryIdArgument),
            navArgument(CATEGORY_TYPE, CategoryTypeArgument),
            navArgument(CATEGORY_TITLE, CategoryTitleArgument),
        )
}
