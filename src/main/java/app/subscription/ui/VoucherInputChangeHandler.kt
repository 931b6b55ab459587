/*
 * Text-change callback storing each new input in the MutableState, so composables reading that
 * state recompose.
 */
package app.subscription.ui

import androidx.compose.runtime.MutableState

class VoucherInputChangeHandler(private val state: MutableState<String>): (String) -> Unit {
    override operator fun invoke(
        it: String,
    ) {
        state.value = it
    }
}
