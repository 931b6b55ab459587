/*
 * Shows the view-all screen for one back-stack entry. It reads the live flag, title, query,
 * view-all type and template arguments, gets the account store from the activity's session entry
 * point, and builds a ViewAllViewModel scoped to that entry. It then picks the click callback,
 * passes everything to ViewAllScreen, and tracks a screen view once with fixed names rather than
 * the title.
 */
package app.category.nav

import android.app.Activity
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.analytics.Analytics
import app.category.ViewAllScreen
import app.category.ViewAllViewModel
import app.category.ViewAllViewModelFactory
import app.session.SessionComponent
import dagger.hilt.android.EntryPointAccessors
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Page

class ViewAllDestination(
    private val page: Page,
    private val onBack: () -> Unit,
    private val onContinueWatchingClick: (Asset) -> Unit,
    private val onAssetClick: (Asset) -> Unit,
    private val hasHeader: Boolean,
) {
    @Composable
    operator fun invoke(
        navBackStackEntry: NavBackStackEntry,
    ) {
        val isLive = navBackStackEntry.arguments?.getBoolean(ViewAllRoute.LIVE_CONTENT) ?: false
        // Reverses the underscore encoding that ViewAllRoute.buildRoute applies, so "Movies_Drama"
        // shows as "Movies/Drama". Any underscore that was already in the original title also
        // becomes a slash.
        val title = navBackStackEntry.arguments?.getString(ViewAllRoute.CATEGORY_TITLE)?.let {
            it.replace("_", "/")
        }.orEmpty()
        val query = Uri.decode(navBackStackEntry.arguments?.getString(ViewAllRoute.CATEGORY_QUERY)) ?: ""
        val type: String = Uri.decode(navBackStackEntry.arguments?.getString(ViewAllRoute.VIEW_ALL_TYPE))
        val template = Uri.decode(navBackStackEntry.arguments?.getString(ViewAllRoute.CONTAINER_TEMPLATE)) ?: ""
        val context = LocalContext.current as Activity
        val entryPoint = EntryPointAccessors.fromActivity(context, SessionComponent::class.java)
        val store = entryPoint.getAccountStore()
        val factory = ViewAllViewModelFactory(
            store,
            page,
            title,
            query,
            type,
            template,
        )
        val owner = viewModel<ViewAllViewModel>(
            viewModelStoreOwner = navBackStackEntry,
            factory = factory,
        )
        // Live lists and continue-watching lists send clicks to the continue-watching handler, and
        // every other case uses the plain asset handler. For example, type "CATEGORY" with isLive
        // false picks onAssetClick.
        val onClick = if (!isLive && type != "CONTINUE_WATCHING") {
            onAssetClick
        } else {
            onContinueWatchingClick
        }
        ViewAllScreen(
            isLive,
            owner,
            onBack,
            onClick,
            hasHeader,
        )
        LaunchedEffect(Unit) {
            Analytics.trackScreen(
                "Category",
                "category",
            )
        }
    }
}
