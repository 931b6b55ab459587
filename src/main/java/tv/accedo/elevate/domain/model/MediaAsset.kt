/*
 * Describes the common shape of a playable, downloadable asset. It combines catalogue metadata,
 * playback position and download status, and from these it derives the fraction of the asset
 * already watched.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcelable
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState

@Serializable
sealed class MediaAsset : Asset, Parcelable, java.io.Serializable {
    abstract val casts: List<String>
    abstract val directors: List<String>
    abstract val genres: List<Genre>
    abstract val media: String
    abstract val parentalRatings: List<ParentalRating>
    abstract val provider: String?
    abstract val publishDate: Long
    abstract val publishDateRaw: String
    abstract val producers: List<String>
    abstract val country: String
    abstract val duration: Long
    abstract val watchedPosition: Long
    abstract val downloadProgress: Float
    abstract val downloadPath: String
    abstract val downloadBytes: Long
    abstract val state: DownloadState

    /**
     * Position divided by duration, so 30 of 120 gives 0.25. If either value is zero or negative,
     * the result is 0f, which also avoids dividing by zero.
     */
    val watchedProgress: Float
        get() = if (watchedPosition > 0 && duration > 0) watchedPosition.toFloat() / duration else 0f
}
