/*
 * A function object that passes the date on and then dismisses.
 */
package cyneren

import java.time.LocalDate

class DateSelectionLambda(
    val onDismiss: () -> Unit,
    val onDateSelected: (LocalDate) -> Unit
) : (LocalDate) -> Unit {
    override fun invoke(it: LocalDate) {
        onDateSelected(it)
        onDismiss()
    }
}
