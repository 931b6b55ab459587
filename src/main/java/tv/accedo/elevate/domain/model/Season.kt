package tv.accedo.elevate.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * One season of a show ([showId]), numbered [seasonNumber]; [episodes] are filled when the season
 * is opened.
 */
@Parcelize
@Serializable
data class Season(
    override val id: String = "",
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    override val isFavorite: Boolean = false,
    override val cuePoints: List<CuePoint> = emptyList(),
    override val isPremiumContent: Boolean = false,
    override val isOsnContent: Boolean = false,
    override val isStarzplayContent: Boolean = false,
    val showId: String = "",
    val seasonNumber: Int = 0,
    val episodes: List<Episode> = emptyList(),
) : Asset, Parcelable
