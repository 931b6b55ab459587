/*
 * Serializable header model; title, subtitle and description are required, with no defaults.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class Header(
    val description: String,
    val subtitle: String,
    val title: String,
)
