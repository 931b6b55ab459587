/*
 * Injects the activity's members when its context first becomes available, by casting its
 * component to ActivityInjector. The activity's injected flag makes later callbacks skip this, and
 * the activity must be an ElevateActivity or the cast throws.
 */
package app.di;

import android.content.Context;

import tv.accedo.elevate.app.ElevateActivity;

/**
 * Injects the activity the first time its context becomes available.
 */
public final class ActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
  public final HiltBaseActivity activity;

  public ActivityContextListener(HiltBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      activity.injected = true;
      ((ActivityInjector) activity.generatedComponent())
          .injectActivity((ElevateActivity) activity);
    }
  }
}
