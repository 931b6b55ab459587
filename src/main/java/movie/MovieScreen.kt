/*
 * Composable entry for the movie details destination. It reads assetId and autoPlay from the
 * back-stack entry's arguments and gets an assisted view-model factory from the Hilt activity
 * entry point. With that factory it creates or retrieves a MovieDetailsViewModel keyed by the page
 * id. It then passes that view model and the stored callbacks to MovieDetailsScreen. The route
 * arguments reach only the view-model factory, while the constructor's autoPlay flag goes straight
 * to the screen.
 */
package movie

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import dagger.hilt.android.EntryPointAccessors
import app.movie.detail.MovieDetailsScreen
import app.movie.detail.MovieDetailsViewModel
import app.movie.detail.MovieDetailsViewModelFactory
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page
import app.viewmodel.FactoryProvider

internal class MovieScreen(
    private val page: Page,
    private val onBack: () -> Unit,
    private val onPlayAction: (Asset) -> Unit,
    private val onMediaAction: (Media) -> Unit,
    private val onFavoriteAction: () -> Unit,
    private val onShareAction: () -> Unit,
    private val onContainerAction: (Container?) -> Unit,
    private val autoPlay: Boolean,
    private val onRetryAction: () -> Unit,
    private val canDownload: Boolean
) {

    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // The empty-string fallback covers both a null arguments bundle and an absent key, since
        // getString returns null for a missing key.
        val assetId = navBackStackEntry.arguments
            ?.getString("assetId") ?: ""
        // getBoolean already yields false for an absent key, so this fallback only covers a null
        // arguments bundle.
        val autoPlayHint = navBackStackEntry.arguments
            ?.getBoolean("autoPlay") ?: false
        // Fails with an error at once when no ViewModelStoreOwner is present in the composition.
        val viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // The cast throws if the context is not an Activity, which fromActivity requires.
        val context = LocalContext.current as Activity
        val viewModelFactoryProvider =
            EntryPointAccessors.fromActivity(context, FactoryProvider::class.java)
        val viewModelAssistedFactory = viewModelFactoryProvider.getScreenFactory()
        val viewModelFactory = MovieDetailsViewModelFactory(
            viewModelAssistedFactory,
            page,
            assetId,
            autoPlayHint
        )
        // Keying by page.id makes the same owner return the existing view model for that page, so
        // the factory's assetId and autoPlayHint take effect only when the view model is first
        // created.
        val viewModel =
            viewModel<MovieDetailsViewModel>(
                key = page.id,
                viewModelStoreOwner = viewModelStoreOwner,
                factory = viewModelFactory
            )

        MovieDetailsScreen(
            viewModel,
            onBack,
            onPlayAction,
            onMediaAction,
            onFavoriteAction,
            onShareAction,
            onContainerAction,
            autoPlay,
            onRetryAction,
            canDownload
        )
    }
}
