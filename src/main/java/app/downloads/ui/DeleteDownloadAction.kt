/*
 * Adapts the view model's deleteDownload into a (String) -> Unit callback that takes a download
 * media id.
 */
package app.downloads.ui

import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel

internal class DeleteDownloadAction(private val model: DownloadsScreenViewModel) :
    (String) -> Unit {
    override fun invoke(downloadMediaId: String) {
        model.deleteDownload(downloadMediaId)
    }
}
