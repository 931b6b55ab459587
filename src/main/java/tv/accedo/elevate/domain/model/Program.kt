package tv.accedo.elevate.domain.model

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * A programme in a channel's schedule, airing from [startTime] to [endTime] (epoch millis).
 * [mediaId] is the id of the programme itself, [channelId]/[channelName] the channel airing it,
 * and [currentPosition] how far into the slot the clock is (set by the schedule screen).
 */
@Parcelize
@Serializable
data class Program(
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
    val channelId: String = "",
    val channelName: String = "",
    val mediaId: String = "",
    val startTime: Long = 0L,
    val endTime: Long = 0L,
    val currentPosition: Long = 0L,
) : MediaAsset() {
    /**
     * True while the programme is on air: from its start (inclusive) to its end (exclusive).
     */
    fun isLive(): Boolean = System.currentTimeMillis().let { it >= startTime && it < endTime }

    /**
     * Share of the slot already aired, 0 before the start and 1 after the end.
     */
    @IgnoredOnParcel
    val liveProgress: Float
        get() = if (endTime > startTime) {
            ((System.currentTimeMillis() - startTime).toFloat() / (endTime - startTime)).coerceIn(0f, 1f)
        } else 0f
}
