package app.di;

import android.app.Activity;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * The activity-retained component: one per activity across configuration changes (Hilt keeps it in
 * a ViewModel). It is its own builder, and it builds the activity component of each activity
 * instance.
 */
public final class ApplicationSubcomponent extends ComponentLifecycleBase
    implements ActivityRetainedComponentBuilder {
  public final AppComponent appComponent;

  /** Set by Hilt before build(); the view-model component reads saved state through it. */
  public SavedStateHandleHolder savedStateHandleHolder;

  /** Hilt casts this to RetainedLifecycleImpl and dispatches onCleared when the activity finishes. */
  private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

  public ApplicationSubcomponent(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
    this.savedStateHandleHolder = holder;
    return this;
  }

  @Override
  public ActivityRetainedComponent build() {
    return this;
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new ElevateActivityComponent(appComponent, this);
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return lifecycle;
  }
}
