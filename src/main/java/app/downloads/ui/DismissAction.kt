/*
 * Callable that hides UI by setting the shared visibility flag false.
 */
package app.downloads.ui

import androidx.compose.runtime.MutableState

class DismissAction(private val visibleState: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        visibleState.value = false
    }
}
