/*
 * Serializable model pairing a title and route with a required Page; when deserialized, input may
 * omit title and route, which then default to empty.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class SubNavigationRoute(
    val title: String = "",
    val route: String = "",
    val page: Page
) {

    /**
     * Fixed route names that a route value can be compared against.
     */
    companion object {
        const val CATEGORY_ROUTE = "category"
        const val VIEWALL_ROUTE = "view-all"
        const val MOVIE_ROUTE = "movie"
        const val PLAYER_ROUTE = "player"
        const val SHOW_ROUTE = "show"
        const val PROGRAM_ROUTE = "program"
    }
}
