/*
 * Adapts the assisted factory to ViewModelProvider.Factory. It ignores modelClass, builds
 * ContainersViewModel with the stored containers and casts the result to T.
 */
package app.ui.container

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import tv.accedo.elevate.domain.model.cms.Container

class ContainersViewModelProviderFactory(
    private val factory: ContainersViewModel.ContainersViewModelFactory,
    private val containers: List<Container>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(containers = containers) as T
    }
}
