package tv.accedo.elevate.domain.model

import android.os.Parcelable
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * Class to pass information needed to start playback session.
 */
sealed class Media : Parcelable {
    /**
     * The asset we are trying to play.
     */
    abstract val asset: MediaAsset

    /**
     * Position in millis, to which user has watched the asset.
     */
    abstract val watchedPosition: Long

    /**
     * Returns true, if this asset has a next that can be played after this asset.
     *
     * @return true if a next is available.
     */
    open fun hasNext(): Boolean = false

    /**
     * Returns the asset which can be played after this one.
     * This information can be used to load that asset beforehand.
     *
     * @return asset which can be to be next in queue.
     */
    open fun next(): Media? = null

    /**
     * Returns the asset which can be played before this one.
     * This information can be used to load that asset beforehand.
     *
     * @return asset which can be played before this one.
     */
    open fun previous(): Media? = null
}

fun createMediaTrailer(trailerId: String): Media = TrailerMedia(Trailer(id = trailerId))

/**
 * Only a completed download with a non-empty path plays from the local file. Anything else becomes
 * MovieMedia.
 */
fun createMedia(movie: Movie): Media = if (movie.state == DownloadState.Completed && movie.downloadPath.isNotEmpty()) DownloadMedia(movie, downloadPath = movie.downloadPath) else MovieMedia(movie)

/**
 * apply changes the given Episode objects in place, so the returned list holds the same instances.
 */
fun List<Episode>.updateEpisodesShowTitle(title: String): List<Episode> = map { it.apply { showTitle = title } }

/**
 * Every item that is not a DownloadItemEpisode is rebuilt as a Movie.
 */
fun createDownloadMedia(downloadItem: DownloadItem): Media = when (downloadItem) {
    is DownloadItemEpisode -> DownloadMedia(
        Episode(
            id = downloadItem.id,
            title = downloadItem.title,
            description = downloadItem.description,
            images = listOf(Image(url = downloadItem.imageUrl)),
            duration = downloadItem.duration,
            seasonNumber = downloadItem.seasonNumber,
            episodeNumber = downloadItem.episodeNumber,
            showId = downloadItem.showId,
            showTitle = downloadItem.showTitle
        ),
        downloadPath = downloadItem.downloadPath
    )

    else -> DownloadMedia(
        Movie(
            id = downloadItem.id,
            title = downloadItem.title,
            description = downloadItem.description,
            images = listOf(Image(url = downloadItem.imageUrl)),
            duration = downloadItem.duration,
        ),
        downloadPath = downloadItem.downloadPath
    )
}

fun createMedia(program: Program): Media = LiveMedia(program)

fun createMedia(show: Show?, episode: Episode): Media {
    // This changes the caller's episode before the copy. A null show sets an empty title.
    episode.showTitle = show?.title.orEmpty()
    // The copy is premium if either the episode or its show is. Siblings are every season's
    // episodes flattened, or an empty list when show is null.
    return EpisodeMedia(episode.copy(
        isPremiumContent = episode.isPremiumContent || (show?.isPremiumContent ?: false)
    ), show?.seasons?.flatMap { season -> season.episodes } ?: listOf())
}

fun createMedia(episodes: List<Episode>, episode: Episode): Media {
    return EpisodeMedia(episode, episodes)
}
