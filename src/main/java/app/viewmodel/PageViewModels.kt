/*
 * Builds the program details view model for a CMS page inside Compose. The factory comes from the
 * activity's Hilt entry point, and the instance is stored in the current ViewModelStoreOwner.
 */
package app.viewmodel

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.programdetails.ProgramDetailsViewModel
import app.programdetails.ProgramDetailsViewModelProvider
import dagger.hilt.EntryPoints
import tv.accedo.elevate.domain.model.cms.Page

@Composable
fun createPageViewModel(page: Page, contentKey: String?, contentType: String?, startPosition: Long, duration: Long): ProgramDetailsViewModel {
    // Fails fast when composed outside any owner, such as a screen or navigation entry.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current ?: error(
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    )
    // LocalContext must be the Activity itself, because otherwise the cast throws.
    val activity = LocalContext.current as Activity
    // Keyed by page id, so a later call for the same page returns the stored instance and ignores
    // the new arguments.
    return viewModel(
        modelClass = ProgramDetailsViewModel::class.java,
        viewModelStoreOwner = viewModelStoreOwner,
        key = page.id,
        factory = ProgramDetailsViewModelProvider(
            factory = EntryPoints.get(activity, FactoryProvider::class.java).getPageFactory(),
            page = page,
            contentKey = contentKey.orEmpty(),
            contentType = contentType.orEmpty(),
            startPosition = startPosition,
            duration = duration
        ),
        extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            // Passes the owner's default extras, such as those for saved state, when it supplies
            // them.
            viewModelStoreOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    )
}
