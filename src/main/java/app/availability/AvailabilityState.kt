/*
 * Models availability as either unavailable or available with an AvailabilityType.
 */
package app.availability

sealed class AvailabilityState {
    object Unavailable : AvailabilityState()
    data class Available(val type: AvailabilityType) : AvailabilityState()
}
