/*
 * Creates or reuses a ContainersViewModel held by the current ViewModelStoreOwner, one per
 * distinct container list. The Hilt assisted factory comes from the hosting Activity, is paired
 * with the containers in a ContainersViewModelProviderFactory, and is used only when the store has
 * no instance under that key.
 */
package app.compose.viewmodel

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import tv.accedo.elevate.domain.model.cms.Container
import app.ui.container.ContainersViewModel
import app.ui.container.ContainersViewModelProviderFactory
import dagger.hilt.android.EntryPointAccessors

@Composable
fun rememberContainersViewModel(containers: List<Container>): ContainersViewModel {
    // Without an owner in composition, this throws IllegalStateException instead of returning.
    val vmStoreOwner = LocalViewModelStoreOwner.current?:
                        error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

    val context = LocalContext.current
    // The cast requires LocalContext to be the Activity itself; any other Context throws
    // ClassCastException.
    val hiltAssistedFactory = (context as Activity).let { activity ->
        EntryPointAccessors.fromActivity(activity, AssistedFactoryProvider::class.java).getAssistedFactory()
    }

    // Owners without default extras get CreationExtras.Empty.
    return viewModel(
        ContainersViewModel::class.java,
        vmStoreOwner,
        containers.hashCode().toString(), // This line makes sure that we create separate ViewModel for each unique List<Container>
        ContainersViewModelProviderFactory(hiltAssistedFactory, containers),
        if (vmStoreOwner is HasDefaultViewModelProviderFactory) vmStoreOwner.defaultViewModelCreationExtras else CreationExtras.Empty
    )
}
