/*
 * Lets non-injected code fetch the ContainersViewModel factory from Hilt's activity component
 * through an entry point.
 */
package app.compose.viewmodel

import app.ui.container.ContainersViewModel
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@EntryPoint
@InstallIn(ActivityComponent::class)
interface AssistedFactoryProvider {
    fun getAssistedFactory(): ContainersViewModel.ContainersViewModelFactory
}
