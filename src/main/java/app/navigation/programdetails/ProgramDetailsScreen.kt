package app.navigation.programdetails

import app.analytics.Analytics
import m0.j_2
import p4.h_2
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
) : (h_2, j_2, Int) -> Unit {
  override fun invoke(
    navBackStackEntry: h_2,
    composer: j_2,
    changed: Int
  ) {
    // Read on every invocation, so the window follows the current day.
    val now = DateTimeUtils.now()
    // Programs of the current day, from its start to the start of the next day
    val state = programDetailsState(page, navBackStackEntry.d?.getString("channelId") ?: "", null, DateTimeUtils.toEpochMillis(now.toLocalDate().atStartOfDay()), DateTimeUtils.toEpochMillis(now.toLocalDate().atStartOfDay().plusDays(1)), composer)
    ProgramDetailsContent(
        state,
        onBack,
        onAssetClick, onMediaClick,
            onShare, onOpenChannel,
        onContainerClick, onReminder,
        showHeader, showDetails,
            composer,
            8
  )
  // Runs on every invocation of this screen.
  Analytics.trackScreen("Program Details", "details", composer, 54)
  }
}
