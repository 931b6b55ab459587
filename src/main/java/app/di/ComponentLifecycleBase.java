/*
 * Activity-retained component type that combines ActivityRetainedComponent with entry points for
 * the activity-component builder and the retained lifecycle.
 */
package app.di;

public abstract class ComponentLifecycleBase implements
        dagger.hilt.android.components.ActivityRetainedComponent,
        dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
