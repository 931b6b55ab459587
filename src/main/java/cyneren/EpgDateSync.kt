package cyneren

import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel
import x.v0_2

suspend fun EpgDateSync(
    epgDataSource: v0_2,
    programListState: State<ProgramListUiState>,
    viewModel: ProgramListViewModel
) {
    snapshotFlow { epgDataSource.c() }
        .collect { startDateIndex ->
            val state = StateUtils.unwrapState(programListState)
            // getOrNull means an index outside the program list is ignored rather than throwing.
            val firstProgramOfTheDay = state.programs.getOrNull(startDateIndex)
            if (firstProgramOfTheDay != null) {
                // The day is taken in UTC, not the device zone.
                val programStartLocalDateTime = ZonedDateTime.ofInstant(
                    Instant.ofEpochMilli(firstProgramOfTheDay.startTime),
                    ZoneOffset.UTC
                ).toLocalDate()
                // Compare first so an unchanged date triggers no state updates.
                if (programListState.value.scrollingDate != programStartLocalDateTime) {
                    viewModel.selectedDate.update { programStartLocalDateTime }
                    viewModel.mutableGuideState.update { vs ->
                        vs.copy(scrollingDate = programStartLocalDateTime)
                    }
                }
            }
        }
}
