/*
 * Shows the category screen for one back-stack entry. It reads the title, id and type arguments,
 * gets the network config from the activity's session entry point, builds a CategoryViewModel
 * through its factory, and passes it with the back and asset callbacks to the category route
 * composable. It then reports the title to Analytics once, when first composed.
 */
package app.category.nav

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.analytics.Analytics
import app.category.CategoryViewModel
import app.category.CategoryViewModelFactory
import app.session.SessionComponent
import dagger.hilt.android.EntryPointAccessors
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Page

class CategoryDestination(
    private val page: Page,
    private val onBack: () -> Unit,
    private val onAssetClick: (Asset) -> Unit,
) {
    @Composable
    operator fun invoke(
        navBackStackEntry: NavBackStackEntry,
    ) {
        // Each missing argument falls back to an empty string, so the factory always receives
        // non-null values.
        val child =
            navBackStackEntry.arguments?.getString(CategoryRoute.CATEGORY_TITLE) ?: ""
        val categoryId =
            navBackStackEntry.arguments?.getString(CategoryRoute.CATEGORY_ID) ?: ""
        val categoryType =
            navBackStackEntry.arguments?.getString(CategoryRoute.CATEGORY_TYPE) ?: ""
        val context = LocalContext.current as Activity
        val entryPoint = EntryPointAccessors.fromActivity(context, SessionComponent::class.java)
        val config = entryPoint.getNetworkConfig()
        val factory = CategoryViewModelFactory(config, page, child, categoryId, categoryType)
        // Scoping to the back-stack entry keeps one view model per entry, so the factory is used
        // only when that entry has none yet.
        val owner = viewModel<CategoryViewModel>(
            viewModelStoreOwner = navBackStackEntry,
            factory = factory,
        )
        app.category.CategoryRoute(owner, onBack, onAssetClick)
        LaunchedEffect(Unit) {
            Analytics.trackScreen(child, "category")
        }
    }
}
