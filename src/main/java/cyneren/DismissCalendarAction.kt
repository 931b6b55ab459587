/*
 * Hides the calendar by setting the shared visibility state to false.
 */
package cyneren

import androidx.compose.runtime.MutableState

class DismissCalendarAction(private val visibleState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { visibleState.value = false }
}
