/*
 * Immutable state of the downloads screen; EMPTY gives a non-loading state with an empty filter id
 * and no downloads.
 */
package app.downloads.ui

import tv.accedo.elevate.domain.model.download.DownloadItem

data class DownloadsViewState(
    val isLoading: Boolean,
    val filteringShowDetailId: String,
    val downloads: List<DownloadItem>,
) {
    companion object {
        val EMPTY = DownloadsViewState(
            isLoading = false,
            filteringShowDetailId = "",
            downloads = emptyList(),
        )
    }
}
