package app.login2

import androidx.compose.runtime.MutableState

/**
 * A lambda that sets [state] to the given boolean value.
 *
 * When invoked, it updates the underlying [MutableState] with the provided value.
 *
 * @param state The mutable state to update.
 */
internal class BooleanStateSetter(
    private val state: MutableState<Boolean>,
) : Function1<Boolean, Unit> {
    /**
     * Composables that read this state recompose after the write.
     */
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
