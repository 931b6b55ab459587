/*
 * Callback that closes a dropdown by setting its shared expanded state to false.
 */
package app.contentdetail.show

import androidx.compose.runtime.MutableState

class CloseDropdownAction(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
