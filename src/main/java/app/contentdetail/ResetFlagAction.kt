/*
 * A callback object that sets the shared flag state back to false when invoked.
 */
package app.contentdetail

import androidx.compose.runtime.MutableState

internal class ResetFlagAction(
    private val flagState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        flagState.value = false
    }
}
