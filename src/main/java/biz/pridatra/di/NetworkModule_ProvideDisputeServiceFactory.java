/*
 * Supplies a DisputeService through the NetworkModule's provideDisputeService, which receives a
 * Context and an AnarServiceFactory, each read from its own Provider on every get(). The same pair
 * of inputs feeds the install analytics, product upload and profile factories, so those differ
 * only in which module method they call. The result passes through d_2.d before it is returned.
 */
package biz.pridatra.di;

import android.content.Context;

import biz.pridatra.data.AnarServiceFactory;
import biz.pridatra.data.service.DisputeService;

import javax.inject.Provider;

import zk.b_2;
import zk.d_2;

public final class NetworkModule_ProvideDisputeServiceFactory implements b_2<DisputeService> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AnarServiceFactory> anarServiceFactoryProvider;

  public NetworkModule_ProvideDisputeServiceFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<AnarServiceFactory> anarServiceFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.anarServiceFactoryProvider = anarServiceFactoryProvider;
  }

  public static NetworkModule_ProvideDisputeServiceFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<AnarServiceFactory> anarServiceFactoryProvider) {
    return new NetworkModule_ProvideDisputeServiceFactory(module, contextProvider, anarServiceFactoryProvider);
  }

  public static DisputeService provideDisputeService(NetworkModule instance,
      Context context, AnarServiceFactory anarServiceFactory) {
    return d_2.d(instance.provideDisputeService(context, anarServiceFactory));
  }

  @Override
  public DisputeService get() {
    // The Context is read first, then the AnarServiceFactory.
    return provideDisputeService(module, contextProvider.get(), anarServiceFactoryProvider.get());
  }
}
