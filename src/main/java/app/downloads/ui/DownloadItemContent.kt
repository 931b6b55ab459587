/*
 * Draws one downloads-list row: a square thumbnail, a title column and a trailing download-state
 * indicator, separated by 12 dp spacers. A play button appears over the thumbnail only for
 * completed items and calls onPlayClick, while tapping the indicator hands the whole item to
 * onItemClick.
 */
package app.downloads.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.unit.dp
import app.compose.row.DownloadIndicator
import app.compose.row.IconButton
import app.compose.row.loadImage
import app.theme.ElevateLocals.LocalElevateColorPalette
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadItemMovie
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.app1001.android.R

/**
 * width is a plain Float read as dp for both sides of the thumbnail, so 80f gives an 80 by 80 dp
 * square.
 */
@Composable
fun DownloadItemContent(width: Float, item: DownloadItem, onPlayClick: () -> Unit, onItemClick: (item: DownloadItem) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(1f), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        Box(modifier = Modifier.size(width.dp), contentAlignment = Alignment.TopStart) {
            // The palette's placeholder colour is passed as all three painters, and the image
            // fills the square box.
            loadImage(
                item.imageUrl,
                null,
                Modifier.matchParentSize(),
                ColorPainter(LocalElevateColorPalette.current.imagePlaceholder),
                ColorPainter(LocalElevateColorPalette.current.imagePlaceholder),
                ColorPainter(LocalElevateColorPalette.current.imagePlaceholder),
            )
            if (item.state == DownloadState.Completed) {
                IconButton(iconRes = R.drawable.play, modifier = Modifier.align(Alignment.Center).size(32.dp), onClick = onPlayClick)
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        // Weight 1 with fill takes all width left after the thumbnail, indicator and spacers, so
        // long titles shrink this column rather than push the indicator off the row.
        Column(
            modifier = Modifier.weight(1f, true).padding(horizontal = 12.dp).align(Alignment.CenterVertically),
        ) {
            // Episodes get a season and episode prefix, e.g. season 2, episode 5, title Pilot
            // gives "S2E5 Pilot"; any other subtype shows an empty title.
            val name = when (item) {
                is DownloadItemMovie -> item.title
                is DownloadItemEpisode -> "S${item.seasonNumber}E${item.episodeNumber} ${item.title}"
                else -> ""
            }
            Text(name, style = MaterialTheme.typography.body1)
            // Medium content alpha dims what the slot draws relative to the title.
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                DownloadItemSlot(item)
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        Box(modifier = Modifier.align(Alignment.CenterVertically)) {
            // progress is passed straight through as the sweep angle, with no scaling here.
            DownloadIndicator(
                modifier = Modifier.align(Alignment.Center).size(32.dp),
                downloadState = item.state,
                sweepAngle = item.progress,
                onClick = { onItemClick(item) },
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
    }
}
