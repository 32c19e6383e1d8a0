/*
 * Supplies NotificationService instances. get() pulls a Context and an AnarServiceFactory from the
 * stored providers and passes them, together with the held NetworkModule, to
 * providesNotificationService. Results are not cached here, so each get() calls both providers and
 * the module again.
 */
package biz.pridatra.di;

import android.content.Context;

import biz.pridatra.data.AnarServiceFactory;
import biz.pridatra.data.service.NotificationService;

import javax.inject.Provider;

import zk.b_2;
import zk.d_2;

public final class NetworkModule_ProvidesNotificationServiceFactory implements b_2<NotificationService> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AnarServiceFactory> anarServiceFactoryProvider;

  /**
   * The constructor only stores its arguments. No provider is queried until get() runs, so the
   * order in which the dependencies are built does not matter here.
   */
  public NetworkModule_ProvidesNotificationServiceFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<AnarServiceFactory> anarServiceFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.anarServiceFactoryProvider = anarServiceFactoryProvider;
  }

  @Override
  public NotificationService get() {
    return providesNotificationService(module, contextProvider.get(), anarServiceFactoryProvider.get());
  }

  public static NetworkModule_ProvidesNotificationServiceFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<AnarServiceFactory> anarServiceFactoryProvider) {
    return new NetworkModule_ProvidesNotificationServiceFactory(module, contextProvider, anarServiceFactoryProvider);
  }

  public static NotificationService providesNotificationService(NetworkModule instance,
      Context context, AnarServiceFactory anarServiceFactory) {
    // The module's return value is passed through d_2.d before it reaches the caller.
    return d_2.d(instance.providesNotificationService(context, anarServiceFactory));
  }
}
