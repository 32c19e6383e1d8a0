/*
 * Builds an activity component manager on first use and injects MainActivity's members once, as
 * soon as a context becomes available. The constructor registers a context-available listener that
 * calls inject. inject asks generatedComponent for the component, and that call goes through
 * componentManagerInternal, so the first injection also creates the manager. The injected flag
 * turns every later call into a no-op.
 */
package biz.pridatra.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.facebook.react.ReactActivity;

import components.ComponentManager;

public abstract class Hilt_MainActivity extends ReactActivity implements ComponentManager {
  /**
   * Volatile so that the unlocked null check in componentManagerInternal sees a fully built
   * manager written by another thread.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set to true before the injector runs, so a second context callback or a direct call to inject
   * skips injection.
   */
  private boolean injected = false;

  Hilt_MainActivity() {
    super();

    // Registering the listener here, rather than in onCreate, means injection runs before any
    // subclass code in onCreate can read injected fields.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public ComponentManager componentManager() {
    return componentManagerInternal();
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  // Lazily creates the component manager with double-checked locking.
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerInternal() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return viewmodels.ViewModelFactories.activityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // The component object must implement MainActivity_GeneratedInjector, or this cast throws
      // ClassCastException.
      MainActivity_GeneratedInjector injector = (MainActivity_GeneratedInjector) generatedComponent();
      MainActivity hiltInternalUnsafeCastActivity = (MainActivity) components.Casts.unsafeCast(this);
      injector.injectMainActivity(hiltInternalUnsafeCastActivity);
    }
  }
}
