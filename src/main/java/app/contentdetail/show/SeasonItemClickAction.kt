/*
 * Click handler for one season row: reports the season to the caller, closes the dropdown, then
 * tracks a season.select event for it.
 */
package app.contentdetail.show

import androidx.compose.runtime.MutableState
import tv.accedo.elevate.domain.model.Season
import app.analytics.Analytics

class SeasonItemClickAction(
    private val onSeasonSelected: (Season) -> Unit,
    private val season: Season,
    private val expanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onSeasonSelected(season)
        expanded.value = false
        Analytics.get()
            .track(SeasonSelectTracker(season))
    }
}
