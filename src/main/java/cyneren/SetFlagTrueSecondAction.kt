package cyneren

import androidx.compose.runtime.MutableState

/**
 * Each call sets the shared flag to true, like SetFlagTrueAction.
 */
class SetFlagTrueSecondAction(val flag: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        flag.value = true
    }
}
