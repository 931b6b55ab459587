package app.compose.row

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

// Effect with nothing to clean up on dispose.
object DisposableEffectLambda : ((DisposableEffectScope) -> DisposableEffectResult) {
    /**
     * Returns a new NoOpDisposable each time the effect starts, which is once per entry into
     * composition under a Unit key.
     */
    override fun invoke(receiver: DisposableEffectScope): DisposableEffectResult {
        return NoOpDisposable()
    }
}
