/*
 * Base class for a FirebaseMessagingService whose ListenerService subclass has its fields injected
 * at creation. onCreate first runs inject(). inject() builds the ServiceComponentManager on first
 * use, casts its component to ListenerService_GeneratedInjector and fills this instance. Only then
 * does control pass to the parent's onCreate.
 */
package biz.pridatra.reactPackages.notification.helpers;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import yk.b_2;
import yk.d_2;

public abstract class Hilt_ListenerService extends FirebaseMessagingService implements b_2 {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject() so that a second call on the same instance does nothing.
   */
  private boolean injected = false;

  Hilt_ListenerService() {
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  public b_2 componentManager() {
    return componentManagerInternal();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  // Lazily creates the component manager with double-checked locking.
  public final ServiceComponentManager componentManagerInternal() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // The component must implement ListenerService_GeneratedInjector, and the value from
      // d_2.a(this) must be a ListenerService, or a cast throws ClassCastException.
      ListenerService_GeneratedInjector injector = ListenerService_GeneratedInjector.class.cast(generatedComponent());
      injector.injectListenerService((ListenerService) d_2.a(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate(), so the fields are set before the parent's startup
    // code runs.
    inject();
    super.onCreate();
  }
}
