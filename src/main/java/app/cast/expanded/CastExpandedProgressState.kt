/*
 * Holds cast playback position and total duration; both default to -1.
 */
package app.cast.expanded

data class CastExpandedProgressState(
    val currentDuration: Long = -1L,
    val totalDuration: Long = -1L
)
