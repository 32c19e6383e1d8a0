/*
 * Builds a component manager on first use and injects VideoPlayerActivity's members once, on top
 * of an AppCompatActivity base. The plain constructor and the one that passes a content layout id
 * to the superclass both call _initHiltInternal, so injection is tied to the context-available
 * callback either way. inject reaches the component through generatedComponent and
 * componentManagerInternal. It casts the component to VideoPlayerActivity_GeneratedInjector and
 * gives it this activity cast to VideoPlayerActivity.
 */
package biz.pridatra.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import components.ComponentManager;

public abstract class Hilt_VideoPlayerActivity extends AppCompatActivity implements ComponentManager {
  /**
   * Volatile so that the unlocked first check in componentManagerInternal sees a fully built
   * manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before injection so that repeated context callbacks inject only once.
   */
  private boolean injected = false;

  Hilt_VideoPlayerActivity() {
    super();

    _initHiltInternal();
  }

  Hilt_VideoPlayerActivity(int contentLayoutId) {
    super(contentLayoutId);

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
    // Passes the superclass default factory to activityFactory, and the result becomes this
    // activity's default view model factory.
    return viewmodels.ViewModelFactories.activityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      VideoPlayerActivity_GeneratedInjector injector = (VideoPlayerActivity_GeneratedInjector) generatedComponent();
      VideoPlayerActivity hiltInternalUnsafeCastActivity = (VideoPlayerActivity) components.Casts.unsafeCast(this);
      injector.injectVideoPlayerActivity(hiltInternalUnsafeCastActivity);
    }
  }
}
