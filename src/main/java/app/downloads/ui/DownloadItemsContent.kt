package app.downloads.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemMovie
import tv.accedo.elevate.domain.model.download.DownloadItemShow

internal class DownloadItemsContent(
    private val items: List<DownloadItem>,
    private val onRemoveClick: (DownloadItem) -> Unit,
    private val onDownloadClick: (DownloadItem) -> Unit,
    private val changedFlags: Int,
    private val onShowClick: (DownloadItemShow) -> Unit,
    private val onMediaClick: (Media) -> Unit,
) : (LazyItemScope, Int) -> Unit {
    @Composable override fun invoke(
        columnScope: LazyItemScope,
        index: Int,
    ) {
        // Only movies and shows render; any other DownloadItem subtype leaves this slot empty.
        val item = items[index]
        if (item is DownloadItemMovie) {
            DownloadItemMovieCard(
                item,
                100,
                onRemoveClick,
                MovieDownloadClick(onMediaClick, item),
                onDownloadClick,
            )
        } else if (item is DownloadItemShow) {
            // Show cards get only onShowClick, with no remove or download actions.
            DownloadItemCard(item, 100, onShowClick)
        }
    }
}
