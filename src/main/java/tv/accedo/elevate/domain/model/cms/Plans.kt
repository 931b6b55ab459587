/*
 * Serializable data model pairing a title with a list of Option entries.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails when either key is missing.
 */
@Serializable
data class Plans(
    val options: List<Option>,
    val title: String,
)
