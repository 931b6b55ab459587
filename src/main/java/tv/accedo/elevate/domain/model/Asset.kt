package tv.accedo.elevate.domain.model

import kotlinx.serialization.Serializable

/**
 * Anything the app can show in a row, a grid or a details page: the media kinds of [MediaAsset]
 * (Movie, Show, Episode, Channel, Program, Trailer, Cast) and the browsing kinds Season, Category
 * and ViewAll. Sealed, so a container's items serialize with their kind and a `when` over an asset
 * can name every kind.
 */
@Serializable
sealed interface Asset {
    val id: String
    val title: String
    val description: String
    val images: List<Image>
    val isFavorite: Boolean
    val cuePoints: List<CuePoint>
    val isPremiumContent: Boolean
    val isOsnContent: Boolean
    val isStarzplayContent: Boolean

    /**
     * Kind of assets a grid holds: movies or shows.
     */
    enum class Type {
        Movie,
        Show
    }
}
