package usecase.impl

import app.download.DownloadRepositoryHolder

/**
 * Access to the download queue for the downloads screen and the app's preferences observer: its
 * state through [downloadRepositoryHolder], deletes, and the Wi-Fi only setting.
 */
class DownloadQueueUseCase(
    val downloadRepositoryHolder: DownloadRepositoryHolder,
    private val action: Int,
) {
    fun deleteDownload(id: String) {
        downloadRepositoryHolder.deleteDownload(id)
    }

    fun updateWifiOnlySettingFromPreferences(wifiOnly: Boolean) {
        downloadRepositoryHolder.updateWifiOnlySettingFromPreferences(wifiOnly)
    }
}
