/*
 * Throttles a one-argument callback: the first call runs action at once, and later calls are
 * dropped until delayMillis have passed. Launchers sharing one jobRef share that gate.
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
class DebounceLauncher<T>(
    private val jobRef: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val action: (T) -> Unit,
    private val delayMillis: Long
) : (T) -> Unit {
    override fun invoke(value: T) {
        // Dropped calls and their values are discarded, not queued.
        if (jobRef.element == null) {
            jobRef.element = scope.launch {
                action(value)
                delay(delayMillis)
                jobRef.element = null
            }
        }
    }
}
