package app.di;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base activity that lazily creates its component and injects itself once a context is available.
 */
public abstract class HiltBaseActivity extends AppCompatActivity implements h9.b_2 {

  /**
   * Volatile is required for the double-checked locking in b(). Without it, another thread could
   * see a reference to a manager that is not fully built.
   */
  public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object b() {
    // Checked again under the lock so that two threads racing here still create only one manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.a_2(this);
        }
      }
    }
    return componentManager.b();
  }

  public boolean injected = false;

  public HiltBaseActivity() {
    // Registered in the constructor so the listener is in place before the first context becomes
    // available.
    addOnContextAvailableListener(new ActivityContextListener(this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return e9.a_2.a(
        this, super.getDefaultViewModelProviderFactory());
  }
}
