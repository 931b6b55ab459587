/*
 * Creates the application component on demand through ApplicationComponentManager, whose supplier
 * builds an AppComponent from an AppModule that wraps this application. onCreate injects the
 * application before the superclass runs.
 */
package app.di;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManager;
import module.AppModule;

import tv.accedo.elevate.app.ElevateApplication;

/**
 * Base application that holds the application component and injects itself on creation.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return new AppComponent(new AppModule(BaseApplication.this));
        }
   });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  /**
   * Makes sure injection runs once per application instance.
   */
  public boolean injected = false;

  @Override
  public void onCreate() {
    if (!injected) {
      injected = true;
      ((ApplicationInjector) generatedComponent()).injectApplication((ElevateApplication) this);
    }
    // Injection runs first, so injected fields are already set when the superclass's onCreate
    // runs.
    super.onCreate();
  }
}
