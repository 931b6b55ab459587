/*
 * Keeps the view model's date in step with the EPG list's scroll position. Each new first-visible
 * index is mapped to that program's start date in UTC. If that date differs from the current
 * scrolling date, both the selected date and the guide state are updated. Collecting suspends, so
 * this runs until its coroutine is cancelled.
 */
package cyneren

import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel
import androidx.compose.foundation.lazy.LazyListState

suspend fun EpgDateSync(
    epgDataSource: LazyListState,
    programListState: State<ProgramListUiState>,
    viewModel: ProgramListViewModel
) {
    // snapshotFlow emits the current index, then again only when the index changes.
    snapshotFlow { epgDataSource.firstVisibleItemIndex }
        .collect { startDateIndex ->
            val state = programListState.value
            // getOrNull skips indexes beyond the list, such as while programs is still empty.
            val firstProgramOfTheDay = state.programs.getOrNull(startDateIndex)
            if (firstProgramOfTheDay != null) {
                // Example: a startTime of 0 ms gives 1970-01-01, whatever the device's zone.
                val programStartLocalDateTime = ZonedDateTime.ofInstant(
                    Instant.ofEpochMilli(firstProgramOfTheDay.startTime),
                    ZoneOffset.UTC
                ).toLocalDate()
                // Checking first avoids rewriting state while scrolling within the same day.
                if (programListState.value.scrollingDate != programStartLocalDateTime) {
                    viewModel.selectedDate.update { programStartLocalDateTime }
                    viewModel.mutableGuideState.update { vs ->
                        vs.copy(scrollingDate = programStartLocalDateTime)
                    }
                }
            }
        }
}
