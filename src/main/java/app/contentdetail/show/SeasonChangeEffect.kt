/*
 * Sends a season.change analytics event each time the season dropdown opens.
 */
package app.contentdetail.show

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import app.analytics.Analytics
import app.analytics.TrackingEvent

@Composable
internal fun SeasonChangeEffect(expanded: MutableState<Boolean>) {
    // The effect is keyed on the flag, so it restarts on both opening and closing; the check
    // inside skips tracking on close.
    LaunchedEffect(expanded.isExpanded()) {
        if (expanded.isExpanded()) {
            Analytics.get()
                .track(SeasonChangeTrackAction)
        }
    }
}

private object SeasonChangeTrackAction : (TrackingEvent) -> Unit {
    override fun invoke(track: TrackingEvent) {
        track.name = "season.change"
    }
}
