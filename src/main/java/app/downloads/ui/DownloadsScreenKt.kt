/*
 * Renders the downloads screen from the view model's UI state, either as the full downloads list
 * or, when a show id is set as the filter, as that show's episodes grouped by season.
 * DownloadsScreen collects the state and wires up the top bar, back handling and content. The
 * private DownloadsContent picks the mode, the public overload shows the loading, empty or list
 * state, and FilteringDownloadsShowScreen draws the show view. User actions go through small
 * function objects that forward to the view model, and the state changes they cause drive
 * recomposition. An empty filter id means no filter is active.
 */
package app.downloads.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.compose.row.ActionButton
import app.compose.row.HeadlineRow
import app.compose.row.Scaffold
import app.strings.StringResources
import app.theme.ElevateTheme
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemShow
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel
import tv.app1001.android.R

@Composable
public fun DownloadsScreen(viewModel: DownloadsScreenViewModel = hiltViewModel(), openPlayer: (Media) -> Unit) {
  // Every new state the view model publishes recomposes the whole screen, including the top bar
  // and back handling.
  val state by viewModel.uiStateFlow.collectAsState()
  // Back leaves the show filter instead of the screen while one is active
  BackHandler(enabled = state.filteringShowDetailId.isNotEmpty(), onBack = viewModel::clearFilteringShowDownloads)
  // This button appears only while a filter id is set, and clicking it clears the filter to return
  // to the full list.
  @Composable fun ClearFilterButton() {
    val filterId = state.filteringShowDetailId
    if (filterId.isNotEmpty()) ActionButton(onClick = ClearFilteringFunctionRef(viewModel))
  }
  
  @Composable fun DownloadsTopBar() {
    HeadlineRow(headlineText = StringResources.resolveString(R.string.downloads), trailingContent = { ClearFilterButton() })
  }
  
  ElevateTheme {
    Scaffold(modifier = Modifier.systemBarsPadding(), topBar = { DownloadsTopBar() }) { DownloadsContent(downloadsState = state, onMediaClick = { p ->
    openPlayer(p)
  }, viewModel = viewModel) }
  }
}

@Composable
private fun DownloadsContent(
  viewModel: DownloadsScreenViewModel,
  downloadsState: DownloadsViewState,
  onMediaClick: (Media) -> Unit
) {
  // When the filter id is empty, the full list is shown. Otherwise the filtered show is looked up
  // among the top-level downloads.
  if (downloadsState.filteringShowDetailId.isEmpty()) DownloadsContent(
    isLoading = downloadsState.isLoading,
    downloads = downloadsState.downloads,
    openShowDownloads = SetFilteringReference(viewModel),
    handleDownload = HandleDownloadReferenceCopy(viewModel),
    deleteDownload = DeleteDownloadReference(viewModel),
    openPlayer = onMediaClick
  ) else {
    // The filter id must match a top-level item that is a DownloadItemShow. If no item matches, or
    // the match is not a show, the content area draws nothing.
    val downloadShowItem = downloadsState.downloads.firstOrNull {it.id == downloadsState.filteringShowDetailId} as? DownloadItemShow
    downloadShowItem?.let { item ->
      FilteringDownloadsShowScreen(
        downloadShowItem = item,
        navUp = ClearFilteringFunctionRefCopy(viewModel),
        handleDownload = HandleDownloadReference(viewModel),
        deleteDownload = DeleteDownloadReference(viewModel),
        openPlayer = onMediaClick
      )
    }
  }
}

@Composable
public fun DownloadsContent(
  isLoading: Boolean,
  downloads: List<DownloadItem>,
  openShowDownloads: (String) -> Unit,
  handleDownload: (DownloadItem) -> Unit,
  deleteDownload: (String) -> Unit,
  openPlayer: (Media) -> Unit
) {
  // Loading is checked before emptiness, so an empty list that is still loading shows the spinner
  // rather than the empty-page text.
  if (isLoading) {
    Box(modifier = Modifier.fillMaxSize()) {
      CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
    }
  } else if (downloads.isEmpty()) {
    Box(modifier = Modifier.fillMaxSize()) {
      Text(
        text = StringResources.resolveString(R.string.downloadsEmptyPage),
        modifier = Modifier.fillMaxWidth().padding(start = 32.dp, top = 16.dp, end = 16.dp, bottom = 32.dp).align(Alignment.Center),
        color = ElevateTheme.colors.text,
        fontSize = 24.sp,
        style = MaterialTheme.typography.h2
      )
    }
  } else LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
    // Every row receives all four callbacks. From the private caller, openShowDownloads is
    // SetFilteringReference, so tapping a show sets the filter to its id.
    items(downloads) { item ->
      DownloadItemsContent(item = item, onRemoveClick = deleteDownload, onDownloadClick = handleDownload, onShowClick = openShowDownloads, onMediaClick = openPlayer)
    }
  }
}

@Composable
public fun FilteringDownloadsShowScreen(
  downloadShowItem: DownloadItemShow,
  navUp: () -> Unit,
  handleDownload: (DownloadItem) -> Unit,
  deleteDownload: (String) -> Unit,
  openPlayer: (Media) -> Unit
) {
  // groupBy keeps first-seen order rather than sorting. For example, episodes from seasons 2, 1, 2
  // produce the headers 2 then 1, with both season-2 episodes under the first header.
  val episodes = downloadShowItem.downloadedEpisodes.groupBy { it.seasonNumber }
  LazyColumn {
    // Each season adds one header item followed by one item per episode in that season.
    episodes.forEach { (seasonNumber, episodeList) ->
      item { SeasonHeader(seasonNumber) }
      items(episodeList) { episode ->
        ShowEpisodesLazyContent(episode = episode, onRemoveClick = deleteDownload, onDownloadClick = handleDownload, onMediaClick = openPlayer)
      }
    }
  }
  // Leave the show view once its last episode is gone
  LaunchedEffect(downloadShowItem) {
    // The effect reruns only when downloadShowItem changes by equality. navUp clears the filter,
    // which brings back the full list.
    if (downloadShowItem.downloadedEpisodes.isEmpty()) navUp()
  }
}
