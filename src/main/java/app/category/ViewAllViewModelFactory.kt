/*
 * Adapts ViewAllViewModel's assisted factory to ViewModelProvider.Factory, so the lifecycle
 * library can build the view model with this page, title, query, viewAllType and
 * containerTemplate.
 */
package app.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Page

class ViewAllViewModelFactory(
    private val assistedFactory: ViewAllViewModel.AssistedFactory,
    private val page: Page,
    private val title: String,
    private val query: String,
    private val viewAllType: String,
    private val containerTemplate: String
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Whatever class is asked for, a ViewAllViewModel is built and returned as T.
        return assistedFactory.create(page, title, query, viewAllType, containerTemplate) as T
    }
}
