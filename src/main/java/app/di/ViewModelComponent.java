/*
 * View-model component type that adds the entry point supplying the view-model factory maps.
 */
package app.di;

public abstract class ViewModelComponent implements
    dagger.hilt.android.components.ViewModelComponent,
    dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
