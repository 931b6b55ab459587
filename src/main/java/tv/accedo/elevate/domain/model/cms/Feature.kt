/*
 * Serializable pairing of a feature string with a nullable highlighted flag.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class Feature(
    val feature: String,
    val highlighted: Boolean?
)
