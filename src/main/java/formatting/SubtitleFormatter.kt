package formatting

import tv.accedo.elevate.domain.model.Episode

/**
 * Formats the subtitle that the cast receiver shows under an episode's title.
 */
interface SubtitleFormatter {
    fun format(episode: Episode): String
}
