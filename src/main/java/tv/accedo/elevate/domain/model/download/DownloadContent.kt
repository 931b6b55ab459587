/*
 * Describes a downloadable title as a kotlinx-serializable record whose show and episode fields
 * are optional.
 */
package tv.accedo.elevate.domain.model.download

import kotlinx.serialization.Serializable

/**
 * When decoding, any missing show field becomes an empty string, and a missing season or episode
 * number becomes 0.
 */
@Serializable
data class DownloadContent(
    val id : String,
    val title : String,
    val description : String,
    val imageUrl : String,
    val showId : String = "",
    val showTitle : String = "",
    val showDescription: String = "",
    val showImageUrl: String = "",
    val seasonNumber : Int = 0,
    val episodeNumber : Int = 0,
    val duration: Long,
)
