/*
 * Describes one asset by its kind, id, title and image URL. The fixed serial names set its encoded
 * type names apart from the Kotlin package.
 */
package app.control.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("tv.accedo.elevate.data.control.model.AssetItem")
data class AssetItem(
    val type: AssetType,
    val id: String,
    val title: String,
    val imageUrl: String
) {
    @SerialName("tv.accedo.elevate.data.control.model.AssetItem.Type")
    enum class AssetType {
        SHOW, EPISODE, SEASON, CATEGORY, MOVIE
    }
}
