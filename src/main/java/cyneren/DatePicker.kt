/*
 * Shows a full-screen date picker dialog with a close button above a platform CalendarView hosted
 * in Compose. The dialog converts the selected, minimum and maximum dates into epoch milliseconds
 * at the start of each day and passes them to the calendar. The calendar hands a picked day back
 * as a LocalDate. A pick reports the date and then closes the dialog.
 */
package cyneren

import android.widget.CalendarView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.ElevateLocals.LocalElevateColorPalette
import app.util.DateTimeUtils
import java.time.LocalDate

@Composable
fun DatePickerDialog(
    selectedDate: LocalDate,
    minDate: LocalDate,
    maxDate: LocalDate,
    onDateSelected: (LocalDate) -> Unit,
    onDismiss: () -> Unit
) {
    // Tapping outside does not close the dialog, and platform default width is off so the content
    // can fill the screen. The close button and onDismissRequest remain the ways out.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnClickOutside = false, usePlatformDefaultWidth = false)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalElevateColorPalette.current.background)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(30.dp)
            ) {
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier.align(Alignment.CenterEnd)
                ) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
            Spacer(modifier = Modifier.height(16.dp))

            // Each date is taken at midnight of its day, so the calendar range runs from the start
            // of minDate to the start of maxDate.
            val selectedDateMillis = DateTimeUtils.toEpochMillis(selectedDate.atStartOfDay())
            val minDateMillis = DateTimeUtils.toEpochMillis(minDate.atStartOfDay())
            val maxDateMillis = DateTimeUtils.toEpochMillis(maxDate.atStartOfDay())

            // The picked date is reported before onDismiss runs, so the caller receives it while
            // the dialog is still shown.
            DatePickerContent(
                selectedDateMillis = selectedDateMillis,
                minDateMillis = minDateMillis,
                maxDateMillis = maxDateMillis,
                onDateSelected = {
                    onDateSelected(it)
                    onDismiss()
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * The update block runs on first composition and on recompositions with new arguments. It
 * reapplies the range and selection and replaces the listener. CalendarView months are zero-based,
 * so a listener month of 2 becomes 3, which is March.
 */
@Composable
fun DatePickerContent(
    selectedDateMillis: Long,
    minDateMillis: Long,
    maxDateMillis: Long,
    onDateSelected: (LocalDate) -> Unit
) {
    // Platform calendar view hosted in Compose
    AndroidView(
        factory = { context -> CalendarView(context) },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        update = { view ->
            view.minDate = minDateMillis
            view.maxDate = maxDateMillis
            view.date = selectedDateMillis
            view.setOnDateChangeListener { _, year, month, dayOfMonth ->
                onDateSelected(LocalDate.of(year, month + 1, dayOfMonth))
            }
        }
    )
}
