package usecase.impl

import app.download.DownloadRepositoryHolder
import tv.accedo.elevate.domain.model.download.DownloadContent

/**
 * The action is fixed at construction, and every value other than 1 takes the else branch:
 * 1 pauses the asset's download, any other resumes it.
 */
class AssetActionHandler(
    private val downloadRepository: DownloadRepositoryHolder,
    private val action: Int,
) {
    fun handle(assetId: String) {
        when (action) {
            1 -> downloadRepository.repository.pauseDownload(assetId)
            else -> downloadRepository.repository.resumeDownload(assetId)
        }
    }

    /** Queues [content] in the download engine, fetched from [sourceUrl]. */
    fun download(content: DownloadContent, sourceUrl: String) = downloadRepository.repository.download(content, sourceUrl)
}
