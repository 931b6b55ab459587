package app.input

import androidx.compose.ui.Modifier

class RotaryInputModifierNode(
    var l: ((event: RotaryScrollEvent) -> Boolean)?,
): Modifier.Node(), RotaryInputHandler {
    /**
     * m starts null, and a null callback makes its handler return false.
     */
    var m: ((event: RotaryScrollEvent) -> Boolean)? = null
    override fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean {
        return l?.invoke(event) ?: false
    }

    override fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean {
        return m?.invoke(event) ?: false
    }
}
