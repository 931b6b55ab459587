/*
 * Serializable page model in which every field has a default, so decoding tolerates missing keys
 * and EntitledPage() yields an empty page.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class EntitledPage(
    val id: String = "",
    val title: String = "",
    val template: Page.Template = Page.Template.EMPTY,
    val contentText: String = "",
    val containerList: List<Container> = emptyList(),
    val colorsMap: Map<String, Int> = emptyMap()
)
