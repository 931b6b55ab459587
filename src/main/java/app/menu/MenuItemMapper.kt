package app.menu

import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.cms.TopNavigationMenu

/**
 * Maps a CMS menu entry to a [ContentItem]: the route is the one the main graph registers for the
 * page's template (empty for templates it has no screen for); entries that need sign-in are
 * logged-in only, entries hidden from signed-in users are guest only.
 */
class MenuItemMapper : (TopNavigationMenu) -> ContentItem {
    override fun invoke(menu: TopNavigationMenu): ContentItem = ContentItem(
        label = menu.title,
        icon = menu.icon,
        page = menu.page,
        route = routeOf(menu.page),
        loggedInOnly = menu.requireAuthentication,
        guestOnly = menu.hiddenWhenUserAuthenticated,
    )

    private fun routeOf(page: Page): String = when (page.template) {
        Page.Template.MODULAR -> "page/${page.id}"
        Page.Template.MY_CONTENT -> "my-content"
        Page.Template.EPG -> "epg"
        Page.Template.SEARCH -> "search"
        Page.Template.PROFILE -> "profile"
        Page.Template.LANGUAGE_SELECTOR -> "profile/languageSelection"
        Page.Template.TERMS_AND_COND -> "terms_and_conditions/${page.id}"
        Page.Template.HELP -> "help/${page.id}"
        Page.Template.MORE_SETTINGS -> "settings"
        Page.Template.DOWNLOADS -> "downloads"
        Page.Template.MORE -> "more"
        else -> ""
    }
}
