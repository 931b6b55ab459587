package tv.accedo.elevate.domain.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * A live TV channel. [available] tells whether it can be played now.
 */
@Parcelize
@Serializable
data class Channel(
    override val id: String = "",
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    override val isFavorite: Boolean = false,
    override val cuePoints: List<CuePoint> = emptyList(),
    override val isPremiumContent: Boolean = false,
    override val isOsnContent: Boolean = false,
    override val isStarzplayContent: Boolean = false,
    override val casts: List<String> = emptyList(),
    override val directors: List<String> = emptyList(),
    override val genres: List<Genre> = emptyList(),
    override val media: String = "",
    override val parentalRatings: List<ParentalRating> = emptyList(),
    override val provider: String? = null,
    override val publishDate: Long = 0L,
    override val publishDateRaw: String = "",
    override val producers: List<String> = emptyList(),
    override val country: String = "",
    override val duration: Long = 0L,
    override val watchedPosition: Long = 0L,
    override val downloadProgress: Float = 0f,
    override val downloadPath: String = "",
    override val downloadBytes: Long = 0L,
    override val state: DownloadState = DownloadState.Idle,
    val available: Boolean = true,
) : MediaAsset()
