/*
 * Applies a date picked in the calendar. It records the date as the selected date, then finds the
 * program airing at that day's start. It stores that program's index in the guide state together
 * with the date.
 */
package cyneren

import java.time.LocalDate
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel
import app.util.DateTimeUtils

class OnDateSelected(private val viewModel: ProgramListViewModel) : (LocalDate) -> Unit {
    override fun invoke(selectedDate: LocalDate) {
        viewModel.selectedDate.update { selectedDate }
        val startOfTheDayTimestamp = DateTimeUtils.toEpochMillis(selectedDate.atStartOfDay())
        viewModel.mutableGuideState.update { vs ->
            val index = vs.programs.indexOfFirst {
                // Start is inclusive and end is exclusive; if no program covers the instant, the
                // index is -1 and is stored as is.
                startOfTheDayTimestamp >= it.startTime && startOfTheDayTimestamp < it.endTime
            }
            vs.copy(
                scrollingDate = selectedDate,
                startingProgramIndex = index
            )
        }
    }
}
