package tv.accedo.elevate.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Model representing a genre.
 *
 * @property id unique identifier for this genre.
 * @property name human-readable name for the genre.
 */
@Parcelize
@Serializable
data class Genre(
    val id: String = "",
    val name: String = ""
) : Parcelable, java.io.Serializable
