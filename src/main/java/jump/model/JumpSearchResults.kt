/*
 * Serializable results list with a status code, decoding absent fields as empty and 200.
 */
package jump.model

import kotlinx.serialization.Serializable

@Serializable
data class JumpSearchResults(
	val result: List<Result> = listOf(),
	val statusCode: Int = 200
)
