/*
 * Watches the pager's current page and asks the view model to select the channel at that page
 * index. Pages are ignored while the channel list is empty. Collecting suspends until the
 * coroutine is cancelled.
 */
package cyneren

import com.google.accompanist.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

// Page selection sync side-effect
suspend fun PageSelectionSync(
    pagerState: PagerState,
    viewModel: ProgramListViewModel,
    programListState: State<ProgramListUiState>
) {
    snapshotFlow { pagerState.currentPage }
        .collect { currentPage ->
            val state = programListState.value
            if (state.channels.isNotEmpty()) {
                viewModel.selectChannel(currentPage)
            }
        }
}
