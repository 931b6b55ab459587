package app.navigation.programdetails

import app.analytics.Analytics
import m0.j_2
import p4.h_2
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
) : (h_2, j_2, Int) -> Unit {
  override fun invoke(
    navBackStackEntry: h_2,
    composer: j_2,
    changed: Int
  ) {
    // The value is discarded; this only reads the companion field.
    ProgramDetailsDeepLink.routeArguments
    val restored = navBackStackEntry.d
    val channelId = restored?.getString("channelId") ?: ""
    val programId = restored?.getString("programId") ?: ""

    // A missing entry, absent arguments or any exception while reading all give 0L.
    val start: Long = runCatching { restored?.getLong("start") ?: 0L }.getOrDefault(0L)
    ProgramDetailsDeepLink.routeArguments
    val end: Long = runCatching { restored?.getLong("end") ?: 0L }.getOrDefault(0L)

    // Unlike ProgramDetailsScreen, this passes the program id and times taken from the route.
    val state = programDetailsState(page, channelId, programId,  start,   end, composer)
    ProgramDetailsContent(
        state,
        onBack,
        onAssetClick, onMediaClick,
        onShare, onOpenChannel,
        onContainerClick, onReminder,
        showHeader, showDetails,
        composer, 8)

    Analytics.trackScreen("Program Details", "details", composer, 54)
  }
}
