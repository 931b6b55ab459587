package app.control.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A CMS page as the data layer stores it (menu items and data containers); the domain shape is
 * cms.Page. The serial name is fixed, so moving or renaming this class keeps serialized pages readable.
 */
@Serializable
@SerialName("tv.accedo.elevate.data.control.model.Page")
data class Page(
    val id: String = "",
    val title: String = "",
    val template: Template = Template.EMPTY,
    val contentText: String = "",
    val menuItems: List<NavMenu> = emptyList(),
    val containerList: List<Container> = emptyList(),
    val colorsMap: Map<String, Int> = emptyMap(),
) {
    companion object {
        val EMPTY = Page()
    }

    /**
     * Constants are encoded by name, so renaming or removing one breaks decoding of data that uses
     * it.
     */
    @SerialName("tv.accedo.elevate.data.control.model.Page.Template")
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
        LANGUAGE_SELECTOR,
        TERMS_AND_COND,
        HELP,
        SUBSCRIPTION,
        EMPTY,
    }
}
