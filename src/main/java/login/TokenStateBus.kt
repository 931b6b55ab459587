/*
 * Contract for broadcasting Firebase token states to any collector through a shared flow.
 */
package login

import kotlinx.coroutines.flow.SharedFlow
import tv.accedo.elevate.domain.model.FirebaseTokenState

interface TokenStateBus {
    val stateFlow: SharedFlow<FirebaseTokenState>

    suspend fun emit(state: FirebaseTokenState)
}
