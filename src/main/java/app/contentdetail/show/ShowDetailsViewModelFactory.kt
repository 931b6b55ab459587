/*
 * Lets ViewModelProvider build the show details view model by handing the page, page key, section,
 * tab and first-load flag to the injected factory.
 */
package app.contentdetail.show

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Page

class ShowDetailsViewModelFactory(
    private val factory: ShowDetailsViewModel.Factory,
    private val page: Page,
    private val pageKey: String,
    private val sectionId: String,
    private val tabId: String,
    private val isFirstLoad: Boolean
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never read, and the result is cast to the requested type.
        return factory.create(page, pageKey, sectionId, tabId, isFirstLoad) as T
    }
}
