/*
 * Supplies PostService instances. On each get() it reads a Context and an AnarServiceFactory from
 * their providers and passes them, with the held NetworkModule, to providesPostService. The class
 * keeps no service, so whether one is reused depends on the module and on whatever holds this
 * factory.
 */
package biz.pridatra.di;

import android.content.Context;

import biz.pridatra.data.AnarServiceFactory;
import biz.pridatra.data.service.PostService;

import javax.inject.Provider;

import zk.b_2;
import zk.d_2;

public final class NetworkModule_ProvidesPostServiceFactory implements b_2<PostService> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AnarServiceFactory> anarServiceFactoryProvider;

  public NetworkModule_ProvidesPostServiceFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<AnarServiceFactory> anarServiceFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.anarServiceFactoryProvider = anarServiceFactoryProvider;
  }

  @Override
  public PostService get() {
    // Both providers are queried when this method is called, not when the factory is constructed.
    return providesPostService(module, contextProvider.get(), anarServiceFactoryProvider.get());
  }

  public static NetworkModule_ProvidesPostServiceFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<AnarServiceFactory> anarServiceFactoryProvider) {
    return new NetworkModule_ProvidesPostServiceFactory(module, contextProvider, anarServiceFactoryProvider);
  }

  public static PostService providesPostService(NetworkModule instance, Context context,
      AnarServiceFactory anarServiceFactory) {
    // The result passes through d_2.d before it is returned.
    return d_2.d(instance.providesPostService(context, anarServiceFactory));
  }
}
