package app.login2

import androidx.compose.runtime.MutableState

/**
 * A lambda that handles country code selection.
 *
 * @property indexState The mutable state to be updated with the selected index.
 * @property onCodeSelected The callback invoked with the selected country code.
 */
internal class CodeSelectedHandler(
    private val indexState: MutableState<Int>,
    private val onCodeSelected: Function1<String, Unit>,
) : Function2<String, Int, Unit> {
    override fun invoke(
        code: String,
        index: Int,
    ) {
        // The code callback runs before the index state changes. Readers of the index see the new
        // index only after that callback returns.
        onCodeSelected.invoke(code)
        indexState.value = index
    }
}
