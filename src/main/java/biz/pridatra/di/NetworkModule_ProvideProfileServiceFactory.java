/*
 * Supplies a ProfileService by passing a Context and an AnarServiceFactory, each read from its own
 * Provider, to the NetworkModule's provideProfileService, then returns the result after d_2.d.
 * create() and the constructor only store the module and both providers. Nothing is fetched until
 * get() runs, and it fetches again on every call.
 */
package biz.pridatra.di;

import android.content.Context;

import biz.pridatra.data.AnarServiceFactory;
import biz.pridatra.data.service.ProfileService;

import javax.inject.Provider;

import zk.b_2;
import zk.d_2;

public final class NetworkModule_ProvideProfileServiceFactory implements b_2<ProfileService> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AnarServiceFactory> anarServiceFactoryProvider;

  public NetworkModule_ProvideProfileServiceFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<AnarServiceFactory> anarServiceFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.anarServiceFactoryProvider = anarServiceFactoryProvider;
  }

  public static NetworkModule_ProvideProfileServiceFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<AnarServiceFactory> anarServiceFactoryProvider) {
    return new NetworkModule_ProvideProfileServiceFactory(module, contextProvider, anarServiceFactoryProvider);
  }

  /**
   * The module, context and factory come straight from the caller here, with no Provider in
   * between.
   */
  public static ProfileService provideProfileService(NetworkModule instance,
      Context context, AnarServiceFactory anarServiceFactory) {
    return d_2.d(instance.provideProfileService(context, anarServiceFactory));
  }

  @Override
  public ProfileService get() {
    return provideProfileService(module, contextProvider.get(), anarServiceFactoryProvider.get());
  }
}
