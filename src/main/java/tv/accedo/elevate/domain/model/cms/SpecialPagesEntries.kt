/*
 * Serializable pair of page strings that default to empty when absent; privacyPage is a var, so it
 * can be reassigned.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class SpecialPagesEntries(
    val termsAndConditionsPage: String = "",
    var privacyPage: String = ""
)
