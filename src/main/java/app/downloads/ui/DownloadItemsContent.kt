/*
 * Draws one row of the downloads list, choosing the card by the item's runtime type. A movie gets
 * a card with remove, open and download callbacks. A show gets a card wired only to onShowClick.
 */
package app.downloads.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemMovie
import tv.accedo.elevate.domain.model.download.DownloadItemShow

/**
 * One row of the downloads list.
 */
@Composable
internal fun DownloadItemsContent(
    item: DownloadItem,
    onRemoveClick: (String) -> Unit,
    onDownloadClick: (DownloadItem) -> Unit,
    onShowClick: (String) -> Unit,
    onMediaClick: (Media) -> Unit,
) {
    // Items that are neither a DownloadItemMovie nor a DownloadItemShow draw nothing.
    if (item is DownloadItemMovie) {
        // MovieDownloadClick binds this item, so opening the card turns the movie into Media
        // before onMediaClick is called.
        DownloadItemMovieCard(
            item,
            100,
            onRemoveClick,
            MovieDownloadClick(onMediaClick, item),
            onDownloadClick,
        )
    } else if (item is DownloadItemShow) {
        // onRemoveClick and onDownloadClick reach only movie cards.
        DownloadItemCard(item, 100f, onShowClick)
    }
}
