/*
 * Picks the body of the downloads screen from the current view state. When a show is selected for
 * filtering, it draws that show's filtered screen; otherwise it draws the full downloads list.
 * Both branches pass view model actions as callback objects and hand onMediaClick through
 * unchanged.
 */
package app.downloads.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.download.DownloadItemShow
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel

internal class DownloadsScreenBody(
    private val changedFlags: Int,
    private val downloadsState: State<DownloadsViewState>,
    private val onMediaClick: (Media) -> Unit,
    private val viewModel: DownloadsScreenViewModel,
) {
    @Composable operator fun invoke(padding: PaddingValues) {
        // Reading the State's value inside the composable subscribes it, so the body recomposes
        // when the view state changes.
        val state = downloadsState.value
        // An empty filteringShowDetailId means no show is selected, so the full list is drawn.
        if (state.filteringShowDetailId.isNotEmpty()) {
            // The selected id must match a download that is a DownloadItemShow; otherwise first
            // throws NoSuchElementException, or the cast throws ClassCastException.
            FilteringDownloadsShowScreen(
                downloadsState.value.downloads.first { it.id == downloadsState.value.filteringShowDetailId }
                    as DownloadItemShow,
                ClearFilteringFunctionRefCopy(viewModel),
                HandleDownloadReference(viewModel),
                DeleteDownloadReference(viewModel),
                onMediaClick,
            )
        } else {
            DownloadsContent(
                downloadsState.value.isLoading,
                downloadsState.value.downloads,
                SetFilteringReference(viewModel),
                HandleDownloadReferenceCopy(viewModel),
                DeleteDownloadAction(viewModel),
                onMediaClick,
            )
        }
    }
}
