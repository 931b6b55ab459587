package app.analytics

import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import java.util.concurrent.TimeUnit

/**
 * The asset as analytics properties, in insertion order: contentId, title, description and genre,
 * then by kind the channel and live flag, the duration in whole seconds and the playback address
 * (playbackUrl), and an episode's numbers and show title.
 */
fun MediaAsset.toEventProperties(): Map<String, String> {
    val properties = linkedMapOf(
        "contentId" to id,
        "title" to title,
        "description" to description,
        "genre" to genres.joinToString(", ") { it.name },
    )
    when (this) {
        is Channel -> {
            properties["channelName"] = id
            properties["liveStream"] = "true"
        }
        is Movie -> {
            properties["duration"] = TimeUnit.MILLISECONDS.toSeconds(duration).toString()
            properties["playbackUrl"] = media
        }
        is Episode -> {
            properties["duration"] = TimeUnit.MILLISECONDS.toSeconds(duration).toString()
            properties["playbackUrl"] = media
            properties["episodeNumber"] = episodeNumber.toString()
            properties["seasonNumber"] = seasonNumber.toString()
            properties["program"] = showTitle
        }
        is Program -> {
            properties["title"] = mediaId
            properties["channelName"] = channelName
            properties["liveStream"] = "true"
            properties["playbackUrl"] = media
        }
        else -> Unit
    }
    return properties
}
