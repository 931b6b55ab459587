/*
 * Serializable list of results with a status code; absent fields default to empty and 200.
 */
package jump.model

import kotlinx.serialization.Serializable

@Serializable
data class JumpRecommendations(
	val result: List<Result> = listOf(),
	val statusCode: Int = 200
)
