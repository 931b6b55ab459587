/*
 * Renders one pager page of programs from a shared ProgramListUiState. The page shows the real
 * ProgramColumn only when it matches the selected channel and programs are loaded, and it then
 * scrolls listState to the state's starting index. Any other page, and also that page while it is
 * loading or empty, shows six fixed preview rows.
 */
package cyneren

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import app.account.screenHorizontalPadding
import tv.accedo.elevate.domain.model.Program

@Composable
internal fun ProgramPagerPage(
    page: Int,
    listState: LazyListState,
    onProgramClick: (Program) -> Unit,
    stateHolder: State<ProgramListUiState>,
) {
    // Example: page 3 with selectedChannelIndex 3, two programs and isLoading false shows the
    // column; page 2, or page 3 while loading, gets previews.
    if (page == stateHolder.value.selectedChannelIndex && stateHolder.value.programs.isNotEmpty() && !stateHolder.value.isLoading) {
        ProgramColumn(
            channel = stateHolder.value.channels[stateHolder.value.selectedChannelIndex],
            programs = stateHolder.value.programs,
            modifier = Modifier.fillMaxSize().padding(horizontal = screenHorizontalPadding()),
            lazyListState = listState,
            onClick = { onProgramClick(it) },
        )
        val lastIndex = stateHolder.value.startingProgramIndex
        // Keyed on startingProgramIndex, so the effect restarts when it changes; while running,
        // snapshotFlow also emits later changes.
        LaunchedEffect(lastIndex) {
            // Null or negative values are dropped, so only a real item index reaches scrollToItem.
            snapshotFlow { stateHolder.value.startingProgramIndex }
                .filterNotNull()
                .filter { it > -1 }
                .collect { scrollIndex ->
                    listState.scrollToItem(scrollIndex)
                }
        }
    } else {
        // With userScrollEnabled false, the preview rows cannot be scrolled.
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(horizontal = screenHorizontalPadding()),
            userScrollEnabled = false,
        ) {
            items(6) {
                ProgramItemPreview(modifier = Modifier.fillMaxWidth())
            }
        }
    }
}
