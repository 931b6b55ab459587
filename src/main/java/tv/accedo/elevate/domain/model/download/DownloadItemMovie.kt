package tv.accedo.elevate.domain.model.download

/**
 * A downloaded (or downloading) movie.
 */
data class DownloadItemMovie(
    override val id: String,
    override val title: String,
    override val description: String,
    override val imageUrl: String,
    override val duration: Long,
    override val progress: Float,
    override val state: DownloadState,
    override val downloadBytes: Long,
    override val downloadPath: String,
) : DownloadItem
