package tv.accedo.elevate.domain.model

import kotlinx.parcelize.Parcelize

/**
 * Playback of an episode among its siblings [episodes] (in play order), so the player can go on to
 * the next one. Like MovieMedia, it resumes only when progress is strictly between 0 and 1.
 */
@Parcelize
data class EpisodeMedia(
    override val asset: Episode,
    val episodes: List<Episode>,
    override val watchedPosition: Long = if (asset.watchedProgress > 0f && asset.watchedProgress < 1f) asset.watchedPosition else 0
) : Media() {
    private val index: Int
        get() = episodes.indexOfFirst { it.id == asset.id }

    override fun hasNext(): Boolean = index in 0 until episodes.lastIndex

    override fun next(): Media? = if (hasNext()) EpisodeMedia(episodes[index + 1], episodes) else null

    override fun previous(): Media? = if (index > 0) EpisodeMedia(episodes[index - 1], episodes) else null
}
