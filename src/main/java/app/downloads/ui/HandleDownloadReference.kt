package app.downloads.ui

import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel

/**
 * Forwards the item to handleDownload; passed to the filtered show view.
 */
class HandleDownloadReference(private val `receiver`: DownloadsScreenViewModel) :
    Function1<DownloadItem, Unit> {
  public override operator fun invoke(p1: DownloadItem) {
    `receiver`.handleDownload(p1)
  }
}
