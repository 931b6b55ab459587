/*
 * Supplies a DisposableEffectResult whose dispose does nothing, for effects needing no cleanup.
 */
package app.compose.row

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {}
}
