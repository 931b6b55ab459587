package tv.accedo.elevate.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A browsable category (genre) of movies or shows, opened as a grid of its [type].
 */
@Parcelize
@Serializable
data class Category(
    override val id: String = "",
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    override val isFavorite: Boolean = false,
    override val cuePoints: List<CuePoint> = emptyList(),
    override val isPremiumContent: Boolean = false,
    override val isOsnContent: Boolean = false,
    override val isStarzplayContent: Boolean = false,
    // "type" is the JSON key that tells the kinds of Asset apart, so this one goes by another.
    @SerialName("categoryType")
    val type: Type = Type.MOVIE,
) : Asset, Parcelable {
    /**
     * Kind of assets the category lists; the name travels in the category route.
     */
    enum class Type {
        MOVIE,
        SHOW
    }
}
