/*
 * Converts a Media into Cast MediaMetadata: an EpisodeMedia gets the TV-show type with series,
 * season, episode and title keys, and any other Media gets the movie type with title and
 * description.
 */
package app.player

import android.net.Uri
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import formatting.SubtitleFormatter
import app.domain.imageFor
import tv.accedo.elevate.domain.model.EpisodeMedia
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Media

fun Media.toCastMetadata(subtitleFormatter: SubtitleFormatter): MediaMetadata =
    MediaMetadata(
        when (this is EpisodeMedia) {
            false -> MediaMetadata.MEDIA_TYPE_MOVIE
            true -> MediaMetadata.MEDIA_TYPE_TV_SHOW
        }
    ).apply {
        // Repeats the EpisodeMedia test used for the type, so only TV-show metadata carries season
        // and episode numbers.
        if (this@toCastMetadata is EpisodeMedia) {
            putString(MediaMetadata.KEY_SERIES_TITLE, asset.showTitle)
            putInt(MediaMetadata.KEY_SEASON_NUMBER, asset.seasonNumber)
            putInt(MediaMetadata.KEY_EPISODE_NUMBER, asset.episodeNumber)
            putString(MediaMetadata.KEY_TITLE, asset.title)
            putString(
                MediaMetadata.KEY_SUBTITLE,
                subtitleFormatter.format(asset)
            )
        } else {
            putString(MediaMetadata.KEY_TITLE, asset.title)
            putString(MediaMetadata.KEY_SUBTITLE, asset.description)
        }
        // A missing poster or a null url becomes an empty string, which adds no image.
        asset.images.imageFor(Image.Type.Poster)?.url.orEmpty().let {
            if (it.isNotEmpty()) {
                addImage(
                    WebImage(Uri.parse(it))
                )
            }
        }
    }
