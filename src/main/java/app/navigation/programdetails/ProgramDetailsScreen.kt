/*
 * Shows program details for one channel across the whole current day: the channel id comes from
 * the entry's arguments, no program id is given, and the time window is derived from the current
 * time; state and callbacks go to ProgramDetailsContent and a screen view is recorded.
 */
package app.navigation.programdetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import app.analytics.trackScreen
import screen.ProgramDetailsContent
import state.programDetailsState
import app.util.DateTimeUtils
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page

class ProgramDetailsScreen(
  val onBack: () -> Unit,
  val onShare: () -> Unit,
  val onOpenChannel: () -> Unit,
  val onReminder: () -> Unit,
  val onAssetClick: (Asset) -> Unit,
  val onMediaClick: (Media) -> Unit,
  val onContainerClick: (Container) -> Unit,
  val page: Page,
  val showHeader: Boolean,
  val showDetails: Boolean
) {
  @Composable
  operator fun invoke(navBackStackEntry: NavBackStackEntry) {
    // Read each time this composes, so the window follows the clock; at 14:30 it spans that day's
    // midnight to the next midnight.
    val now = DateTimeUtils.now()
    // Programs of the current day, from its start to the start of the next day
    val state = programDetailsState(page, navBackStackEntry.arguments?.getString("channelId") ?: "", null, DateTimeUtils.toEpochMillis(now.toLocalDate().atStartOfDay()), DateTimeUtils.toEpochMillis(now.toLocalDate().atStartOfDay().plusDays(1)))
    ProgramDetailsContent(
        state,
        onBack,
        onAssetClick, onMediaClick,
            onShare, onOpenChannel,
        onContainerClick, onReminder,
        showHeader, showDetails
  )
  // Keyed on Unit, so the tracking runs once per entry into composition.
  LaunchedEffect(Unit) {
    trackScreen("Program Details", "details")
  }
  }
}
