package mycontent2

import android.app.Activity
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import b5.f_2
import entrypoint.ViewModelFactoryEntryPoint
import mycontent.MyContentView
import mycontent.MyContentViewModel
import mycontent.MyContentViewModelProviderFactory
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
    val assistedFactory = f_2.l(ViewModelFactoryEntryPoint::class.java, context).myContentViewModelFactory()
    // Scoped to the back stack entry, so the model is cleared when the entry is popped; page is
    // read only when the model is first created.
    val vm = viewModel<MyContentViewModel>(
        viewModelStoreOwner = navBackStackEntry,
        factory = MyContentViewModelProviderFactory(assistedFactory, page),
        extras = navBackStackEntry.defaultViewModelCreationExtras,
    )

    MyContentView(
        viewModel = vm,
        onAssetClick = onAssetClick,
        onSeeAll = onSeeAll,
        onRetry = onRetry,
        onSubscribeClick = onSubscribeClick,
    )
}
