package app.login2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * A lambda that handles focus change events.
 *
 * @property visibleState The mutable state to update when focus is gained.
 */
internal class FocusChangeHandler(private val visibleState: MutableState<Boolean>) :
    Function1<FocusState, Unit> {
    override fun invoke(focusState: FocusState) {
        // Only gaining focus changes the state. Losing focus leaves it true.
        if (focusState.isFocused) {
            visibleState.value = true
        }
    }
}
