/*
 * Wraps CountryCode entries under a list key, and missing input decodes as an empty list.
 */
package tv.accedo.elevate.domain.model.login

import kotlinx.serialization.Serializable

@Serializable
data class CountryCodeList(
    val list: List<CountryCode> = emptyList(),
)
