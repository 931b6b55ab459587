package effects

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A flow of one-off effects (payment outcomes and the like): each emitted effect reaches the
 * collectors present at the time, and none is replayed to later ones.
 */
class EffectFlow<T> : Flow<T> {
    private val effects = MutableSharedFlow<T>(extraBufferCapacity = 16)

    suspend fun emit(effect: T) {
        effects.emit(effect)
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        effects.collect(collector)
    }
}
