/*
 * Forwards a download item to the view model's download handler. The filtered show view passes it
 * to each episode row.
 */
package app.downloads.ui

import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel

class HandleDownloadReference(private val viewModel: DownloadsScreenViewModel) :
    Function1<DownloadItem, Unit> {
  public override operator fun invoke(item: DownloadItem) {
    viewModel.handleDownload(item)
  }
}
