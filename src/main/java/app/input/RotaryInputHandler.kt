/*
 * Compose node contract with pre and main rotary scroll handlers, each returning a Boolean.
 */
package app.input

import androidx.compose.ui.node.DelegatableNode

interface RotaryInputHandler : DelegatableNode {
    fun onPreRotaryScrollEvent(event: RotaryScrollEvent): Boolean

    fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean
}
