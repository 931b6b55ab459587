package mycontent2

import android.app.Activity
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.config.ConfigProvider
import dagger.hilt.android.EntryPointAccessors
import mycontent.MyContentScreen
import mycontent.MyContentViewModel
import mycontent.MyContentViewModelFactory
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Page

/**
 * The route string must stay equal to the one MyContentDestination.destinations is built from.
 */
fun NavGraphBuilder.show(
    page: Page,
    onAssetClick: ((asset: Asset) -> Unit)?,
    onSeeAll: (id: Int) -> Unit,
    onRetry: (() -> Unit)?,
    onSubscribeClick: () -> Unit,
) = composable(
    route = "my-content",
    deepLinks = MyContentDestination.destinations,
) { navBackStackEntry ->
    val context = LocalContext.current as Activity

    // The assisted factory comes from the activity's entry point; the view model is scoped to the back stack entry
    val assistedFactory = EntryPointAccessors.fromActivity(context, ConfigProvider::class.java).getRepository()
    // Scoped to the back stack entry, so the model is cleared when the entry is popped; page is
    // read only when the model is first created.
    val vm = viewModel<MyContentViewModel>(
        viewModelStoreOwner = navBackStackEntry,
        factory = MyContentViewModelFactory(assistedFactory, page),
        extras = navBackStackEntry.defaultViewModelCreationExtras,
    )

    // onRetry is the back action of the screen's top bar.
    MyContentScreen(
        viewModel = vm,
        onItemClick = onAssetClick ?: {},
        onSeeAll = onSeeAll,
        onDismiss = onRetry ?: {},
        onSubscribeClick = onSubscribeClick,
    )
}
