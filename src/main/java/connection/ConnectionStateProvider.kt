package connection

import app.availability.AvailabilityState
import kotlinx.coroutines.flow.Flow

/**
 * The device's network state: followed as it changes ([connectionState]) or read once
 * ([currentState]).
 */
interface ConnectionStateProvider {
    val connectionState: Flow<AvailabilityState>

    val currentState: AvailabilityState
}
