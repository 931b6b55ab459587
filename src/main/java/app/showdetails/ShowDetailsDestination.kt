/*
 * Supplies the content for the show-details navigation destination. It reads assetId, seasonId,
 * episodeId and autoPlay from the back-stack entry's arguments and builds a ShowDetailsViewModel
 * through a factory that wraps an assisted factory taken from the hosting activity's Hilt entry
 * point. It then passes the ViewModel and the caller's callbacks to ShowDetailsScreen. The
 * LocalContext must therefore be an Activity, and a ViewModelStoreOwner must be provided.
 */
package app.showdetails

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.analytics.trackScreen
import app.contentdetail.show.ShowDetailsScreen
import app.contentdetail.show.ShowDetailsViewModel
import app.contentdetail.show.ShowDetailsViewModelFactory
import app.viewmodel.FactoryProvider
import dagger.hilt.android.EntryPointAccessors
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page

/**
 * The page and callbacks are captured when the lambda is built, while route arguments are read for
 * each back-stack entry. Because the ViewModel is keyed by page.id, the factory runs only when
 * that store owner has no ViewModel for the key, so an existing one keeps its original asset and
 * episode values.
 */
fun showDetailsDestination(
  page: Page,
  onBackClick: () -> Unit,
  onAssetClick: (Asset) -> Unit,
  onMediaClick: (Media) -> Unit,
  onSeasonClick: () -> Unit,
  onEpisodeClick: () -> Unit,
  onContainerClick: (Container) -> Unit,
  comingSoon: Boolean,
  onRetryClick: () -> Unit,
): @Composable (NavBackStackEntry) -> Unit = { navBackStackEntry ->
  val assetId = navBackStackEntry.arguments?.getString("assetId") ?: ""
  val seasonId = navBackStackEntry.arguments?.getString("seasonId") ?: ""
  val episodeId = navBackStackEntry.arguments?.getString("episodeId") ?: ""
  val autoPlay = navBackStackEntry.arguments?.getBoolean("autoPlay") ?: false
  val viewModelStoreOwner =
    checkNotNull(LocalViewModelStoreOwner.current) {
      "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
  // The assisted factory comes from the activity's entry point
  val assistedFactory =
    EntryPointAccessors.fromActivity(LocalContext.current as Activity, FactoryProvider::class.java)
      .getPlayerFactory()
  val viewModel: ShowDetailsViewModel =
    viewModel(
      viewModelStoreOwner = viewModelStoreOwner,
      key = page.id,
      factory =
        ShowDetailsViewModelFactory(
          assistedFactory,
          page,
          assetId,
          seasonId,
          episodeId,
          autoPlay,
        ),
    )
  ShowDetailsScreen(
    viewModel,
    onBackClick,
    onAssetClick,
    onMediaClick,
    onSeasonClick,
    onEpisodeClick,
    onContainerClick,
    comingSoon,
    onRetryClick,
  )
  LaunchedEffect(Unit) {
    // LaunchedEffect(Unit) makes the screen event fire once each time this destination enters
    // composition, not on every recomposition.
    trackScreen("Show Details", "details")
  }
}
