/*
 * Throttles a no-argument callback: the first call runs action at once, and later calls are
 * ignored until delayMillis have passed. Any launcher given the same jobRef shares that gate.
 */
package app.ui.components

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs [action] right away and ignores further calls until [delayMillis] have passed.
 */
class DebounceLauncherNoArg(
    private val jobRef: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val action: () -> Unit,
    private val delayMillis: Long
) : () -> Unit {
    override fun invoke() {
        if (jobRef.element == null) {
            jobRef.element = scope.launch {
                action()
                delay(delayMillis)
                // Clearing the ref only after the delay is what reopens the gate.
                jobRef.element = null
            }
        }
    }
}
