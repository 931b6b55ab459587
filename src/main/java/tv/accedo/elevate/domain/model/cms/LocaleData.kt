/*
 * Serializable locale pairing a code with a displayName; EMPTY holds both fields at their
 * empty-string defaults.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class LocaleData(
    val code: String = "",
    val displayName: String = ""
) {
    companion object {
        val EMPTY = LocaleData()
    }
}
