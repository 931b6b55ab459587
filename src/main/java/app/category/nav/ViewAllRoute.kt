package app.category.nav

import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import deeplink.DeepLinkable

/**
 * All five arguments are path segments, so every placeholder must be filled in for the route to
 * match.
 */
object ViewAllRoute : DeepLinkable {
    const val CATEGORY_TITLE = "categoryTitle"
    const val CATEGORY_QUERY = "categoryQuery"
    const val VIEW_ALL_TYPE = "viewAllType"
    const val CONTAINER_TEMPLATE = "containerTemplate"
    const val LIVE_CONTENT = "liveContent"

    private val route =
        "view-all/{$CATEGORY_TITLE}/{$CATEGORY_QUERY}/{$VIEW_ALL_TYPE}/{$CONTAINER_TEMPLATE}/{$LIVE_CONTENT}"

    val navArguments: List<NamedNavArgument> =
        listOf(
            navArgument(CATEGORY_TITLE, ViewAllTitleArgument),
            navArgument(CATEGORY_QUERY, ViewAllQueryArgument),
            navArgument(VIEW_ALL_TYPE, ViewAllTypeArgument),
            navArgument(CONTAINER_TEMPLATE, ViewAllTemplateArgument),
            navArgument(LIVE_CONTENT, ViewAllLiveArgument),
        )

    /**
     * Exposes the placeholder form used to register the destination.
     */
    val routeTemplate: String
        get() = route

    override val uri: String
        get() = route

    /**
     * Substitutes each placeholder in order. For example, title "Movies/Drama", query "q" and
     * containIncludeLive true give "view-all/Movies_Drama/q/<type>/<template>/true". [horizontal]
     * is the view-all type number and [size] the grid item type number (see the name helpers).
     * The query is inserted as given, so a "/" in it would split the path unless encoded first.
     */
    fun buildRoute(
        title: String,
        query: String,
        horizontal: Int,
        size: Int,
        containIncludeLive: Boolean,
    ): String {
        // Slashes would split the path segment, so they travel as underscores
        return route
            .replace(
                oldValue = "{$CATEGORY_TITLE}",
                newValue = title.replace("/", "_"),
            )
            .replace(
                oldValue = "{$CATEGORY_QUERY}",
                newValue = query,
            )
            .replace(
                oldValue = "{$VIEW_ALL_TYPE}",
                newValue = viewAllTypeName(horizontal),
            )
            .replace(
                oldValue = "{$CONTAINER_TEMPLATE}",
                newValue = templateName(size),
            )
            .replace(
                oldValue = "{$LIVE_CONTENT}",
                newValue = containIncludeLive.toString(),
            )
    }

    /**
     * Name of a view-all type number: 1 continue watching, 2 recommendations, 3 category.
     */
    private fun viewAllTypeName(viewAllType: Int): String = when (viewAllType) {
        1 -> "CONTINUE_WATCHING"
        2 -> "RECOMMENDATIONS"
        3 -> "CATEGORY"
        else -> throw NullPointerException()
    }

    /**
     * Name of a grid item type number: 1 wide, 2 portrait, 3 category, 4 recommendations,
     * 5 continue watching.
     */
    private fun templateName(itemType: Int): String = when (itemType) {
        1 -> "WIDE"
        2 -> "PORTRAIT"
        3 -> "CATEGORY"
        4 -> "RECOMMENDATIONS"
        5 -> "CONTINUE_WATCHING"
        else -> throw NullPointerException()
    }
}
