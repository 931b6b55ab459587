/*
 * Application-level component type that combines the retained-component builder entry point, the
 * generated-component marker and ApplicationInjector.
 */
package app.di;

public abstract class ApplicationEntryPoint implements
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent,
        ApplicationInjector {
}
