/*
 * Models a page as a serializable data class in which every field has a default, so absent keys
 * decode to empty values and Page() doubles as the empty page. The nested Template enum names the
 * screen type a page renders. Its get function maps template identifier strings onto those
 * constants.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class Page(
    val id: String = "",
    val title: String = "",
    val template: Template = Template.EMPTY,
    val contentText: String = "",
    val navigationMenus: List<TopNavigationMenu> = emptyList(),
    val containerList: List<Container> = emptyList(),
    val colorsMap: Map<String, Int> = emptyMap(),
    val entitledPage: EntitledPage? = null,
) {
    companion object {
        /**
         * This is a single shared instance equal to Page(). Because Page is a data class, any
         * all-default page compares equal to it.
         */
        val EMPTY = Page()
    }

    /**
     * When Page is serialized, template is encoded by constant name, such as SHOW_DETAIL, not by
     * the identifier strings below, which only get reads.
     */
    enum class Template {
        MODULAR,
        FILTER,
        MY_CONTENT,
        EPG,
        SEARCH,
        SHOW_DETAIL,
        MOVIE_DETAIL,
        PROGRAM_DETAIL,
        PROFILE,
        CATEGORY,
        VIEW_ALL,
        SIGN_IN,
        DOWNLOADS,
        MORE,
        MORE_SETTINGS,
        PLAYER,
        LANGUAGE_SELECTOR,
        TERMS_AND_COND,
        HELP,
        SUBSCRIPTION,
        EMPTY;

        companion object {
            /**
             * These identifiers are matched exactly and case-sensitively.
             */
            private const val modularUiPage = "elevate-modular-ui"
            private const val epgPage = "elevate-epg"
            private const val myContentPage = "elevate-my-content"
            private const val searchPage = "elevate-search"
            private const val showDetailPage = "elevate-show-detail"
            private const val movieDetailPage = "elevate-movie-detail"
            private const val programDetailPage = "elevate-program-detail"
            private const val profilePage = "elevate-profile"
            private const val categoryPage = "elevate-category"
            private const val filterPage = "elevate-filter"
            private const val viewAllPage = "elevate-view-all"
            private const val signInPage = "elevate-sign-in"
            private const val downloadsPage = "elevate-downloads"
            private const val morePage = "elevate-more"
            private const val moreSettingsPage = "elevate-more-section"
            private const val playerPage = "elevate-player"
            private const val languageSelectorPage = "elevate-language-selector"
            private const val termsAndCondPage = "elevate-terms"
            private const val helpPage = "elevate-help"
            private const val subscriptionPage = "subscription"

            // Unknown templates are returned as EMPTY.
            fun get(template: String) = when (template) {
                // For example, "elevate-show-detail" returns SHOW_DETAIL, while
                // "Elevate-Show-Detail" falls through to EMPTY.
                modularUiPage -> MODULAR
                epgPage -> EPG
                myContentPage -> MY_CONTENT
                searchPage -> SEARCH
                showDetailPage -> SHOW_DETAIL
                movieDetailPage -> MOVIE_DETAIL
                programDetailPage -> PROGRAM_DETAIL
                profilePage -> PROFILE
                categoryPage -> CATEGORY
                filterPage -> FILTER
                viewAllPage -> VIEW_ALL
                signInPage -> SIGN_IN
                downloadsPage -> DOWNLOADS
                morePage -> MORE
                // The identifier "elevate-more-section" maps to MORE_SETTINGS.
                moreSettingsPage -> MORE_SETTINGS
                playerPage -> PLAYER
                languageSelectorPage -> LANGUAGE_SELECTOR
                termsAndCondPage -> TERMS_AND_COND
                helpPage -> HELP
                subscriptionPage -> SUBSCRIPTION
                else -> EMPTY
            }
        }
    }
}
