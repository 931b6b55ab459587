package billing

import effects.EffectFlow

/**
 * Emits one stored effect into the given flow and suspends until emit returns.
 */
internal class SendEffectContinuation(
    private val effectFlow: EffectFlow<Any>,
    effect: Any,
) {
    private val effect: Any = effect

    suspend fun run() {
        effectFlow.emit(effect)
    }
}
