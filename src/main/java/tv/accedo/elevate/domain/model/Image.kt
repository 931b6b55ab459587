package tv.accedo.elevate.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Model representing an image asset.
 *
 * @property type type of image.
 * @property aspectRatio aspect ratio of the image.
 * @property templateUrl templatable URL for the image. Height and width can be specified using `$h`
 * and `$w` time to the URL, e.g, `https://www.example.com/image.jpg?h=$h&w=$w`
 * @property url URL to image media.
 */
@Parcelize
@Serializable
data class Image(
    val type: Type = Type.Poster,
    val aspectRatio: Float = 0F,
    val templateUrl: String = "",
    val url: String = ""
) : Parcelable, java.io.Serializable {
    /**
     * Type of image.
     */
    enum class Type {
        /**
         * Image has text/title in it as would be placed on the top of it.
         */
        Poster,

        /**
         * Image doesn't have text/title in it, would be placed below the title.
         */
        PosterClean,

        /**
         * Image has text/title in it as would be placed on the top of it.
         */
        Backdrop,

        /**
         * Image doesn't have text/title in it, would be placed below the title.
         */
        BackdropClean,

        /**
         * Logo.
         */
        Logo,

        /**
         * Banner typically used for episodes, Image has text/title in it as would be placed on the top of it.
         */
        Banner
    }
}
