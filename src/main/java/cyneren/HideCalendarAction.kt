/*
 * Dismiss handler for the date picker; it sets the shared visibility flag to false.
 */
package cyneren

import androidx.compose.runtime.MutableState

class HideCalendarAction(private val visibleState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { visibleState.value = false }
}
