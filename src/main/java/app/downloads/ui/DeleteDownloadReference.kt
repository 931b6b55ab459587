/*
 * A one-argument function object that passes a download id to the view model's delete call.
 */
package app.downloads.ui

import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel

class DeleteDownloadReference(private val viewModel: DownloadsScreenViewModel) :
    Function1<String, Unit> {
  public override operator fun invoke(downloadId: String) {
    viewModel.deleteDownload(downloadId)
  }
}
