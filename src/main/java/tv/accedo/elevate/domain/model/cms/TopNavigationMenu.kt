package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * An entry of the CMS menu: its label and icon, the page it opens, and whether it is hidden once
 * signed in or needs sign-in.
 */
@Serializable
data class TopNavigationMenu(
    val title: String = "",
    val icon: String = "",
    val page: Page,
    val hiddenWhenUserAuthenticated: Boolean = false,
    val requireAuthentication: Boolean = false
)
