/*
 * Describes a navigation menu entry that opens a Page. Only page must be present when decoding.
 */
package app.control.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("tv.accedo.elevate.data.control.model.NavMenu")
data class NavMenu(
    val title: String = "",
    val icon: String = "",
    val page: Page,
    val hiddenWhenUserAuthenticated: Boolean = false,
    val requireAuthentication: Boolean = false
)
