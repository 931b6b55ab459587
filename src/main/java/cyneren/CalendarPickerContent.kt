/*
 * Passes the selected date and the allowed range, all as epoch milliseconds, unchanged to
 * DatePickerContent along with the selection callback.
 */
package cyneren

import androidx.compose.runtime.Composable
import java.time.LocalDate

@Composable
fun CalendarPickerContent(
    selectedDateMillis: Long,
    minDateMillis: Long,
    maxDateMillis: Long,
    onDateSelected: (LocalDate) -> Unit
) {
    DatePickerContent(
        selectedDateMillis = selectedDateMillis,
        minDateMillis = minDateMillis,
        maxDateMillis = maxDateMillis,
        onDateSelected = onDateSelected
    )
}
