/*
 * Binds one downloaded episode to a no-argument click callback. When called, it builds Media from
 * the episode with createDownloadMedia and passes it to onMediaClick.
 */
package app.downloads.ui

import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.createDownloadMedia
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode

internal class EpisodeDownloadClick(
    private val onMediaClick: (Media) -> Unit,
    private val episode: DownloadItemEpisode,
) : () -> Unit {
    override fun invoke() {
        onMediaClick(createDownloadMedia(episode))
    }
}
