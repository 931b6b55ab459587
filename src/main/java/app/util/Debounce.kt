package app.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.components.DebounceLauncher
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * A click handler that runs [action] at once in [scope] and drops further clicks for half a second,
 * remembered across recompositions.
 */
@Composable
fun <T> debounced(scope: CoroutineScope, action: (T) -> Unit): (T) -> Unit {
    val jobRef = remember { Ref.ObjectRef<Job?>() }
    return DebounceLauncher(jobRef, scope, action, 500L)
}
