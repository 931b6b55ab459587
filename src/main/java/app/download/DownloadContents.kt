package app.download

import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.download.DownloadContent

/** What the Downloads list shows of a downloaded movie. */
fun Movie.toDownloadContent(): DownloadContent =
    DownloadContent(id, title, description, images.firstOrNull()?.url.orEmpty(), duration = duration)

/** What the Downloads list shows of a downloaded episode, with its [show] for the show card and filter. */
fun Episode.toDownloadContent(show: Show): DownloadContent = DownloadContent(
    id, title, description, images.firstOrNull()?.url.orEmpty(),
    showId = show.id, showTitle = show.title, showDescription = show.description,
    showImageUrl = show.images.firstOrNull()?.url.orEmpty(), seasonNumber = seasonNumber,
    episodeNumber = episodeNumber, duration = duration,
)
