package app.downloads.ui

import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel

// Body of the view model's handleDownload coroutine: resumes a paused download and pauses a running one.
fun handleDownloadCoroutine(download: DownloadItem, viewModel: DownloadsScreenViewModel) {
    // Any state other than Paused or Downloading falls through to Unit, so a tap there has no
    // effect.
    when (download.state) {
        DownloadState.Paused -> viewModel.resumeDownload.invoke(download.id)
        DownloadState.Downloading -> viewModel.pauseDownload.invoke(download.id)
        else -> Unit
    }
}
