package app.downloads.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.row.IconButton
import app.strings.localizedString
import tv.accedo.elevate.domain.model.DownloadMedia
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadItemShow
import tv.app1001.android.R

/**
 * Media that plays a download from its local file: an episode keeps its show, season and number.
 */
fun createDownloadMedia(item: DownloadItem): Media {
    val images = listOf(Image(url = item.imageUrl))
    val asset = if (item is DownloadItemEpisode) {
        Episode(id = item.id, title = item.title, description = item.description, images = images,
            duration = item.duration, downloadPath = item.downloadPath, downloadBytes = item.downloadBytes,
            state = item.state, showId = item.showId, showTitle = item.showTitle,
            seasonNumber = item.seasonNumber, episodeNumber = item.episodeNumber)
    } else {
        Movie(id = item.id, title = item.title, description = item.description, images = images,
            duration = item.duration, downloadPath = item.downloadPath, downloadBytes = item.downloadBytes,
            state = item.state)
    }
    return DownloadMedia(asset, item.downloadPath)
}

/**
 * A movie download: thumbnail with play overlay, title, progress and the indicator, plus a remove
 * button that asks for confirmation before [onRemove] gets the id.
 */
@Composable
fun DownloadItemMovieCard(
    item: DownloadItem,
    height: Int,
    onRemove: (String) -> Unit,
    onPlay: () -> Unit,
    onDownload: (DownloadItem) -> Unit,
) {
    val dialogVisible = remember { mutableStateOf(false) }
    Row(modifier = Modifier.fillMaxWidth().height(height.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(modifier = Modifier.weight(1f)) {
            DownloadItemContent(height.toFloat(), item, onPlay, onDownload)
        }
        IconButton(modifier = Modifier.padding(end = 12.dp).size(32.dp), iconRes = R.drawable.close, onClick = { dialogVisible.value = true })
    }
    if (dialogVisible.value) DeleteDownloadDialog(item, onRemove, dialogVisible)
}

/**
 * One episode of the show filter, with the same actions as a movie card.
 */
@Composable
fun ShowEpisodesLazyContent(
    episode: DownloadItemEpisode,
    onRemoveClick: (String) -> Unit,
    onDownloadClick: (DownloadItem) -> Unit,
    onMediaClick: (Media) -> Unit,
) {
    DownloadItemMovieCard(episode, 100, onRemoveClick, EpisodeDownloadClick(onMediaClick, episode), onDownloadClick)
}

/**
 * The confirm-delete dialog: Yes deletes, No or outside taps close it.
 */
@Composable
fun DeleteDownloadDialog(item: DownloadItem, onDelete: (String) -> Unit, dialogVisible: MutableState<Boolean>) {
    AlertDialog(
        onDismissRequest = DismissAction(dialogVisible),
        title = ConfirmDialogComposables.DELETE_TITLE_CONTENT,
        confirmButton = { TextButton(onClick = DeleteConfirmAction(onDelete, item, dialogVisible), content = ConfirmDialogComposables.YES_BUTTON_CONTENT) },
        dismissButton = { TextButton(onClick = DismissAction(dialogVisible), content = ConfirmDialogComposables.NO_BUTTON_CONTENT) },
    )
}

/** The line under a download's title: its state and, while it runs, the percentage done. */
@Composable
fun DownloadItemSlot(item: DownloadItem) {
    val percent = (item.progress * 100).toInt()
    Text(if (percent in 1..99) "${item.state.name} $percent%" else item.state.name)
}

/** The line under a show's title: how many of its episodes are downloaded. */
@Composable
fun DownloadItemShowDetails(item: DownloadItemShow) {
    Text("${item.downloadedEpisodes.size} ${localizedString(R.string.episodes)}")
}
