package tv.accedo.elevate.domain.model.download

/**
 * An entry of the downloads list: a movie, an episode or a show grouping its episodes. [progress]
 * runs from 0 to 1; [downloadPath] is the local file once completed.
 */
interface DownloadItem {
    val id: String
    val title: String
    val description: String
    val imageUrl: String
    val duration: Long
    val progress: Float
    val state: DownloadState
    val downloadBytes: Long
    val downloadPath: String
}
