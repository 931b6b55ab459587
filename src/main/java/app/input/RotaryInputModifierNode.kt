package app.input

import x0.f_2

class RotaryInputModifierNode(
    var l: ((event: RotaryScrollEvent) -> Boolean)?,
): f_2.c_2(), RotaryInputHandler {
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
