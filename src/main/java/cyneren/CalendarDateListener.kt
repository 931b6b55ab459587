/*
 * Turns CalendarView day-change callbacks into LocalDate values and hands each one to the supplied
 * handler.
 */
package cyneren

import android.widget.CalendarView
import java.time.LocalDate

class CalendarDateListener(private val onDateSelected: (LocalDate) -> Unit) : CalendarView.OnDateChangeListener {
    override fun onSelectedDayChange(calendar: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
        // CalendarView months are zero-based, so month 0 becomes January.
        val date = LocalDate.of(year, month + 1, dayOfMonth)
        onDateSelected(date)
    }
}
