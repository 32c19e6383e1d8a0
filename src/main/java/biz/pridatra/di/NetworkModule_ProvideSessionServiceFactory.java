/*
 * Supplies SessionService instances by taking a Context and an AnarServiceFactory from their
 * providers and passing them to NetworkModule.provideSessionService. This class caches nothing, so
 * every get() asks both providers again and calls the module again.
 */
package biz.pridatra.di;

import android.content.Context;

import biz.pridatra.data.AnarServiceFactory;
import biz.pridatra.data.service.SessionService;

import javax.inject.Provider;

import zk.b_2;
import zk.d_2;

public final class NetworkModule_ProvideSessionServiceFactory implements b_2<SessionService> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AnarServiceFactory> anarServiceFactoryProvider;

  public NetworkModule_ProvideSessionServiceFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<AnarServiceFactory> anarServiceFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.anarServiceFactoryProvider = anarServiceFactoryProvider;
  }

  @Override
  public SessionService get() {
    // The Context is fetched before the AnarServiceFactory, matching the parameter order of the
    // static method below.
    return provideSessionService(module, contextProvider.get(), anarServiceFactoryProvider.get());
  }

  public static NetworkModule_ProvideSessionServiceFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<AnarServiceFactory> anarServiceFactoryProvider) {
    return new NetworkModule_ProvideSessionServiceFactory(module, contextProvider, anarServiceFactoryProvider);
  }

  public static SessionService provideSessionService(NetworkModule instance, Context context,
      AnarServiceFactory anarServiceFactory) {
    // The module's result goes through d_2.d before it is returned. Code outside injection can
    // call this public static method with its own arguments and skip the providers.
    return d_2.d(instance.provideSessionService(context, anarServiceFactory));
  }
}
