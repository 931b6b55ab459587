package tv.accedo.elevate.domain.model.download

/**
 * A show in the downloads list, grouping its [downloadedEpisodes]; the show itself has no file.
 */
data class DownloadItemShow(
    override val id: String,
    override val title: String,
    override val imageUrl: String,
    val downloadedEpisodes: List<DownloadItemEpisode>,
    override val description: String = "",
    override val duration: Long = 0L,
    override val progress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0L,
    override val downloadPath: String = "",
) : DownloadItem
