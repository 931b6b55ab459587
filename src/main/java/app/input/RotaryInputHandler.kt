package app.input

import r1.f_2

/**
 * Each method returns whether the rotary scroll event was handled.
 */
interface RotaryInputHandler : f_2{
    fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean

    fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean
}
