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

    override val navArguments: List<NamedNavArgument> =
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
    override val routeTemplate: String
        get() = route

    /**
     * Substitutes each placeholder in order. For example, title "Movies/Drama", query "q" and
     * isLive true give "view-all/Movies_Drama/q/<type>/<template>/true". The query is inserted as
     * given, so a "/" in it would split the path unless encoded first.
     */
    fun buildRoute(
        categoryTitle: String,
        query: String,
        viewAllType: Int,
        itemType: Int,
        isLive: Boolean,
    ): String {
        // Slashes would split the path segment, so they travel as underscores
        return route
            .replace(
                oldValue = "{$CATEGORY_TITLE}",
                newValue = categoryTitle.replace("/", "_"),
            )
            .replace(
                oldValue = "{$CATEGORY_QUERY}",
                newValue = query,
            )
            .replace(
                oldValue = "{$VIEW_ALL_TYPE}",
                newValue = androidx.recyclerview.widget.b_2.i(viewAllType),
            )
            .replace(
                oldValue = "{$CONTAINER_TEMPLATE}",
                newValue = com.google.android.exoplayer2.audio.a_2.h(itemType),
            )
            .replace(
                oldValue = "{$LIVE_CONTENT}",
                newValue = isLive.toString(),
            )
    }
}
