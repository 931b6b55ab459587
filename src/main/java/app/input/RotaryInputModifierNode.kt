package app.input

import androidx.compose.ui.Modifier

class RotaryInputModifierNode(
    var onPreEvent: ((event: RotaryScrollEvent) -> Boolean)?,
): Modifier.Node(), RotaryInputHandler {
    /**
     * onEvent starts null, and a null callback makes its handler return false.
     */
    var onEvent: ((event: RotaryScrollEvent) -> Boolean)? = null
    override fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean {
        return onPreEvent?.invoke(event) ?: false
    }

    override fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean {
        return onEvent?.invoke(event) ?: false
    }
}
