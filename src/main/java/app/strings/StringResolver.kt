package app.strings

import android.content.Context
import formatting.SubtitleFormatter
import tv.accedo.elevate.domain.model.Episode
import tv.app1001.android.R

/**
 * Resolves the app's strings outside composition: an episode's subtitle is the
 * seasonAndEpisodeWithNumber text with its {{seasonNumber}} and {{episodeNumber}} filled in.
 */
class StringResolver(private val context: Context) : SubtitleFormatter {
    override fun format(episode: Episode): String =
        context.getString(R.string.seasonAndEpisodeWithNumber)
            .replace("{{seasonNumber}}", episode.seasonNumber.toString())
            .replace("{{episodeNumber}}", episode.episodeNumber.toString())
}
