/*
 * Adapts MovieDetailsViewModel.Factory to ViewModelProvider, building the view model from the
 * stored page, asset id and mobile-data flag.
 */
package app.movie.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Page

internal class MovieDetailsViewModelFactory(
    private val viewModelFactory: MovieDetailsViewModel.Factory,
    private val page: Page,
    private val assetId: String,
    private val downloadOnMobileData: Boolean,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel: MovieDetailsViewModel = viewModelFactory(
            page,
            assetId,
            downloadOnMobileData,
        )

        // The cast ignores modelClass, so this factory must be asked only for
        // MovieDetailsViewModel.
        @Suppress("UNCHECKED_CAST") return viewModel as T
    }
}
