package cyneren

import androidx.compose.runtime.MutableState

/**
 * Handler that sets the shared Compose flag to true when called.
 */
class SetFlagTrueAction(val flag: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        flag.value = true
    }
}
