/*
 * Plugs the assisted factory into ViewModelProvider and builds a MyContentViewModel for the fixed
 * page. Callers must ask for that class, because the result is cast to T without a check.
 */
package mycontent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Page

class MyContentViewModelFactory(
    private val assistedFactory: MyContentViewModel.AssistedFactory,
    private val page: Page
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return assistedFactory.create(page) as T
    }
}
