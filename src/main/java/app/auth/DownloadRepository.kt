package app.auth

import tv.accedo.elevate.domain.model.download.DownloadContent

/**
 * The download operations: queue a content's video source for download into the app's storage,
 * pause, resume or delete it, and hold queued downloads while on mobile data when the user asked
 * for Wi-Fi only.
 */
interface DownloadRepository {
    fun download(content: DownloadContent, sourceUrl: String)

    fun pauseDownload(id: String)

    fun resumeDownload(id: String)

    fun deleteDownload(id: String)

    fun updateWifiOnlySettingFromPreferences(wifiOnly: Boolean)
}
