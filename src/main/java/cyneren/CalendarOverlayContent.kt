/*
 * Shows a date picker over the program list. The picker starts on the list's current scrolling
 * date and only allows days between the view model's EPG start and end days. Picking a date is
 * handled by OnDateSelected, and dismissing clears visibleState.
 */
package cyneren

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

@Composable
fun AnimatedVisibilityScope.CalendarOverlayContent(
    viewModel: ProgramListViewModel,
    visibleState: MutableState<Boolean>,
    programListState: State<ProgramListUiState>
) {
    val selectedDate = programListState.value.scrollingDate
    val minDate = viewModel.epgStartDay.toLocalDate()
    val maxDate = viewModel.epgEndDay.toLocalDate()
    // remember, keyed on visibleState, keeps one dismiss action across recompositions until the
    // state object itself changes.
    DatePickerDialog(
        selectedDate = selectedDate,
        minDate = minDate,
        maxDate = maxDate,
        onDateSelected = OnDateSelected(viewModel),
        onDismiss = remember(visibleState) { HideCalendarAction(visibleState) }
    )
}
