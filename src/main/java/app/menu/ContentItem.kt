package app.menu

import tv.accedo.elevate.domain.model.cms.Page

/**
 * One entry of the app's menus (bottom bar, More page, Settings list), made from a CMS menu entry
 * by [MenuItemMapper]. [route] is the destination it opens; [id] is the same route, the value
 * handed to the navigator on a tap. [loggedInOnly] / [guestOnly] hide it for the other auth state.
 */
data class ContentItem(
    val label: String,
    val icon: String,
    val page: Page,
    val route: String,
    val loggedInOnly: Boolean = false,
    val guestOnly: Boolean = false,
) {
    val id: String get() = route

    /** The page whose navigation menus list this entry's sub-entries (Settings). */
    val menu: Page get() = page
}
