/*
 * Binds a download item to a no-argument click callback. When called, it converts the item into
 * Media with createDownloadMedia and hands it to onMediaClick.
 */
package app.downloads.ui

import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.createDownloadMedia
import tv.accedo.elevate.domain.model.download.DownloadItem

internal class MovieDownloadClick(
    private val onMediaClick: (Media) -> Unit,
    private val item: DownloadItem,
) : () -> Unit {
    override fun invoke() {
        onMediaClick(createDownloadMedia(item))
    }
}
