/*
 * Pushes the selected date and the min/max bounds, all in epoch milliseconds, into a CalendarView.
 * It also attaches a listener that reports new picks as LocalDate.
 */
package cyneren

import android.widget.CalendarView
import java.time.LocalDate

class CalendarViewUpdater(
    private val selectedDateMillis: Long,
    private val minDateMillis: Long,
    private val maxDateMillis: Long,
    private val onDateSelected: (LocalDate) -> Unit
) : (CalendarView) -> Unit {
    override fun invoke(view: CalendarView) {
        view.date = selectedDateMillis
        view.minDate = minDateMillis
        view.maxDate = maxDateMillis
        // Each call attaches a new listener, replacing the previous one.
        view.setOnDateChangeListener(CalendarDateListener(onDateSelected))
    }
}
