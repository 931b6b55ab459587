/*
 * Relays token states through a shared flow with no replay and no buffer: emit suspends until
 * current subscribers take the value, and the value is dropped when there are none.
 */
package login

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import tv.accedo.elevate.domain.model.FirebaseTokenState

class TokenStateBusImpl: TokenStateBus {
    private val stateChannel = MutableSharedFlow<FirebaseTokenState>()

    override val stateFlow = stateChannel.asSharedFlow()

    override suspend fun emit(state: FirebaseTokenState) {
        stateChannel.emit(state)
    }
}
