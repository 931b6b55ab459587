/*
 * Display state for media controls: text forms of duration and progress, each with a Long
 * counterpart.
 */
package app.player

data class MediaControlViewState(
    val duration : String = "",
    val progress : String = "",
    val durationLong: Long = 0L,
    val progressLong : Long = 0L,
)
