/*
 * Callback that, when invoked, passes the text valueState holds at that moment to onValueChange.
 */
package app.profile

import androidx.compose.runtime.MutableState

private class ProfileTextAction(
    private val onValueChange: (String) -> Unit,
    private val valueState: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        onValueChange(valueState.value)
    }
}
