/*
 * Builds the programme-guide screen from three parts: a date header with channel tabs, a
 * horizontal pager with one page per channel, and two animated overlays for the calendar and the
 * channel list. The header buttons open the overlays by setting shared flags, which the overlays
 * read and later clear. Snapshot-flow collectors report pager position and list scrolling back to
 * the view model. The channel sheet moves the pager directly, and that move in turn fires the page
 * collector. The UI state is read at each use, so collectors see the current channels rather than
 * those present at launch.
 */
package cyneren

import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import app.theme.ElevateLocals.LocalElevateColorPalette
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

@OptIn(ExperimentalPagerApi::class)
@Composable
fun CyneRenContent(
    isExpanded: MutableState<Boolean>,
    pagerState: PagerState,
    uiState: State<ProgramListUiState>,
    showProgramList: MutableState<Boolean>,
    showChannelList: MutableState<Boolean>,
    onMediaSelected: (Media) -> Unit,
    tabIndex: Int,
    onProgramSelected: (Program) -> Unit,
    viewModel: ProgramListViewModel,
    scope: CoroutineScope
) {
    Column(modifier = Modifier.statusBarsPadding()) {
        // On error, a blank 70 dp strip in the background colour takes the place of the header and
        // tabs. The pager and overlays below are still composed.
        if (uiState.value.isError) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(70.dp)
                    .background(LocalElevateColorPalette.current.background)
            )
        } else {
            Column {
                DateHeader(
                    date = uiState.value.scrollingDate,
                    onClickCalendar = { showProgramList.value = true },
                    onClickChannelPicker = { showChannelList.value = true }
                )
                // Tapping the current channel's tab plays the programme airing now on it.
                ChannelPager(
                    pagerState = pagerState,
                    items = uiState.value.channels,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(TabRowHeight),
                    openPlayer = CurrentProgramClickAction(uiState, onMediaSelected)
                )
            }
        }

        // One list state is created here and passed to every pager page. Its first visible index
        // is what the scroll collector reports.
        val listState = rememberLazyListState()

        // The effect is keyed on the flag's value, so it restarts on each change. Only a change to
        // true jumps the pager to the first page, and the jump is not animated.
        LaunchedEffect(isExpanded.value) {
            if (isExpanded.value) {
                pagerState.scrollToPage(0)
            }
        }

        // With no channels the count is zero and no page is composed.
        HorizontalPager(
            count = uiState.value.channels.size,
            modifier = Modifier
                .fillMaxSize()
                .background(LocalElevateColorPalette.current.background),
            state = pagerState,
            verticalAlignment = Alignment.Top
        ) { page ->
            ProgramPagerPage(
                page = page,
                listState = listState,
                onProgramClick = onProgramSelected,
                stateHolder = uiState
            )
        }

        // Reports page changes to the view model
        LaunchedEffect(pagerState) {
            // snapshotFlow emits the starting page and then each change. getOrNull skips pages
            // with no matching channel, such as page 0 when the channel list is empty.
            snapshotFlow { pagerState.currentPage }.collect { page ->
                uiState.value.channels.getOrNull(page)?.let { viewModel.onChannelSelected(it) }
            }
        }

        // Reports list scrolling to the view model
        LaunchedEffect(listState) {
            // The channel index comes from the UI state, not the pager, so it is whatever the view
            // model last stored after a page change.
            snapshotFlow { listState.firstVisibleItemIndex }.collect { index ->
                viewModel.onProgramListScrolled(uiState.value.selectedChannelIndex, index)
            }
        }

        // Program list calendar
        androidx.compose.animation.AnimatedVisibility(
            visible = showProgramList.value,
            enter = fadeIn() + expandVertically(expandFrom = Alignment.Bottom) + scaleIn(initialScale = 0.3f),
            exit = fadeOut() + shrinkVertically() + scaleOut()
        ) {
            CalendarOverlayContent(viewModel, showProgramList, uiState)
        }

        // Channel list
        androidx.compose.animation.AnimatedVisibility(
            visible = showChannelList.value,
            enter = fadeIn() + expandVertically(expandFrom = Alignment.Bottom) + scaleIn(initialScale = 0.3f),
            exit = fadeOut() + shrinkVertically() + scaleOut()
        ) {
            ChannelVisibilityContent(showChannelList, uiState, scope, pagerState)
        }
    }
}
