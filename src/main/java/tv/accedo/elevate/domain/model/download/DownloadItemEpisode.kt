/*
 * Download entry for a series episode, adding parent-show details and season and episode numbers
 * to the DownloadItem fields.
 */
package tv.accedo.elevate.domain.model.download

/**
 * None of these fields has a default, so callers must pass every show and numbering value.
 */
data class DownloadItemEpisode(
    override val id : String,
    override val title: String,
    override val description: String,
    override val imageUrl: String,
    override val duration: Long,
    override val progress: Float,
    override val state: DownloadState,
    override val downloadBytes: Long,
    override val downloadPath: String,
    val showId: String,
    val showTitle: String,
    val showDescription: String,
    val showImageUrl: String,
    val seasonNumber: Int,
    val episodeNumber: Int,
) : DownloadItem
