/*
 * Creates the activity component the first time it is requested. The constructor registers
 * ActivityContextListener, so injection runs once a context is available, and view models get
 * Hilt's default factory.
 */
package app.di;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base activity that lazily creates its component and injects itself once a context is available.
 */
public abstract class HiltBaseActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  /**
   * The volatile field and the second null check under componentLock mean that concurrent first
   * calls create only one manager.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Set by ActivityContextListener so that each instance is injected only once.
   */
  public boolean injected = false;

  public HiltBaseActivity() {
    addOnContextAvailableListener(new ActivityContextListener(this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory, so Hilt view models are built from the component and all
    // others by the wrapped default.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
