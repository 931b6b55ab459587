package usecase.impl

import app.download.DownloadRepositoryHolder

/**
 * The action is fixed at construction, and every value other than 1 takes the else branch.
 */
class AssetActionHandler(
    private val downloadRepository: DownloadRepositoryHolder,
    private val action: Int,
) {
    fun handle(assetId: String) {
        // Both actions only reach the download repository; nothing further is done with the asset id.
        when (action) {
            1 -> downloadRepository.repository
            else -> downloadRepository.repository
        }
    }
}
