/*
 * Gives DisposableEffect a result whose dispose does nothing, for effects with nothing to clean
 * up.
 */
package app.contentdetail

import androidx.compose.runtime.DisposableEffectResult

class NoOpDisposable : DisposableEffectResult {
    override fun dispose() {}
}
