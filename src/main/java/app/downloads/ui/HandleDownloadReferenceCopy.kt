/*
 * Forwards a download item to the view model's download handler. The unfiltered list passes it to
 * each of its rows.
 */
package app.downloads.ui

import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel

class HandleDownloadReferenceCopy(private val viewModel: DownloadsScreenViewModel) :
    Function1<DownloadItem, Unit> {
  public override operator fun invoke(item: DownloadItem) {
    viewModel.handleDownload(item)
  }
}
