package app.login2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * A coroutine that sets visibility to true after a 100 ms delay.
 *
 * @property visibleState Controls the visibility of an element.
 */
internal class DelayedVisibilityCoroutine(
    private val visibleState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the scope is cancelled during the delay, the state is never set.
        delay(100L)
        visibleState.value = true
    }
}
