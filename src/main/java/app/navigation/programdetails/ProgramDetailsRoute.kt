/*
 * Shows program details for a back stack entry: it reads channel, program and time window from the
 * entry's arguments, builds the details state from the page and those values, passes state and
 * callbacks to ProgramDetailsContent, and records a screen view.
 */
package app.navigation.programdetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import app.analytics.trackScreen
import screen.ProgramDetailsContent
import state.programDetailsState
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page

class ProgramDetailsRoute(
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
    ProgramDetailsDeepLink.routeArguments
    val restored = navBackStackEntry.arguments
    // A missing bundle or key falls back to an empty id, so the state is still built.
    val channelId = restored?.getString("channelId") ?: ""
    val programId = restored?.getString("programId") ?: ""

    // The keys are start and end, as in the pattern placeholders; an absent bundle or any
    // exception yields 0.
    val start: Long = runCatching { restored?.getLong("start") ?: 0L }.getOrDefault(0L)
    ProgramDetailsDeepLink.routeArguments
    val end: Long = runCatching { restored?.getLong("end") ?: 0L }.getOrDefault(0L)

    val state = programDetailsState(page, channelId, programId,  start,   end)
    ProgramDetailsContent(
        state,
        onBack,
        onAssetClick, onMediaClick,
        onShare, onOpenChannel,
        onContainerClick, onReminder,
        showHeader, showDetails)

    // Keyed on Unit, the tracking runs once on entering composition, not on each recomposition.
    LaunchedEffect(Unit) {
      trackScreen("Program Details", "details")
    }
  }
}
