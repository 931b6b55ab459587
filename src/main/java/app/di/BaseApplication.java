package app.di;

import android.app.Application;

import tv.accedo.elevate.app.ElevateApplication;

/**
 * Base application that holds the application component and injects itself on creation.
 */
public abstract class BaseApplication extends Application implements h9.b_2 {
  public final dagger.hilt.android.internal.managers.d_2 componentManager =
      new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
   });

  @Override
  public final Object b() {
    return componentManager.b();
  }

  public boolean injected = false;

  @Override
  public void onCreate() {
    // Runs before super.onCreate(), so a subclass that calls super.onCreate() first already sees
    // its fields set. This must be an ElevateApplication, or the cast throws.
    if (!injected) {
      injected = true;
      ((ApplicationInjector) b()).injectApplication((ElevateApplication) this);
    }
    super.onCreate();
  }
}
