/*
 * Describes one serializable content item. SerialName maps several Kotlin property names to
 * lowercase or snake_case JSON keys. Every field has a default, so JSON missing any key still
 * decodes.
 */
package jump.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The three image fields are nullable, so an explicit JSON null decodes to null, while an absent
 * key falls back to the declared default instead.
 */
@Serializable
data class Result(
	val contentId: String = "",
	@SerialName("contenttype")
	val contentType: String = "",
	val rank: Int = 0,
	val genres: List<String> = listOf(),
	@SerialName("imagebanner")
	val imageBanner: String? = "",
	@SerialName("imagelandscape")
	val imageLandscape: String? = "",
	@SerialName("imageportrait")
	val imagePortrait: String? = "",
	val title: String = "",
	@SerialName("contenttypeexternal")
	val contentTypeExternal: String = "",
	@SerialName("is_premium")
	val isPremium: Boolean = false
) {
	// Labels the fields by their serial names
	override fun toString(): String =
		"Result(contentId=$contentId, contenttype=$contentType, rank=$rank, genres=$genres, " +
			"imagebanner=$imageBanner, imagelandscape=$imageLandscape, imageportrait=$imagePortrait, " +
			"title=$title, contenttypeexternal=$contentTypeExternal, is_premium=$isPremium)"
}
