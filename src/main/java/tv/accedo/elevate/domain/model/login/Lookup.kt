/*
 * Serializable lookup result that carries a nullable carrier, which stays null when absent from
 * the input.
 */
package tv.accedo.elevate.domain.model.login

import kotlinx.serialization.Serializable

@Serializable
data class Lookup(
    val carrier: String? = null,
)
